package com.pelronex.rinix;

/**
 * A trusted friend: name and phone number.
 */
public class Contacts {
	private String name;
	private String number;

	public Contacts(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
