package com.pelronex.rinix;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import antivirus.free.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Creates the online anti-theft account: sends the email and the SHA-1 of the security code to the
 * account server, then broadcasts com.pelronex.rinix.account_created with the server's answer
 * as response_code, or -601 when the server cannot be reached.
 */
public class AU {

	private Context context;
	private String email;
	private String securityCode;

	public AU(Context context, String email, String securityCode) {
		this.context = context;
		this.email = email;
		this.securityCode = securityCode;
	}

	/**
	 * Starts the request off the main thread.
	 */
	public void createAccount() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... args) {
				return requestAccount();
			}

			@Override
			protected void onPostExecute(String responseCode) {
				Intent created = new Intent("com.pelronex.rinix.account_created");
				created.setPackage(context.getPackageName());
				created.putExtra("response_code", responseCode);
				context.sendBroadcast(created);
			}
		}.execute();
	}

	private String requestAccount() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.account_server_url)).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			String form = "email=" + URLEncoder.encode(email, "UTF-8") + "&code=" + new SHA1Alg(securityCode).SHA1();
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes(StandardCharsets.UTF_8));
			out.close();
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
			String answer = in.readLine();
			in.close();
			connection.disconnect();
			return answer == null ? "" : answer.trim();
		} catch (IOException e) {
			return "-601";
		}
	}
}
