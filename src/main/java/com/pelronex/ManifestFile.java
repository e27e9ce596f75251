package com.pelronex;

/**
 * Only holds a default file name, Manifest.xml; the empty constructor keeps it.
 */
public class ManifestFile {

    public	String fileName = "Manifest.xml";

    public ManifestFile(){}
}
