package com.pingan.common.core.http.model;

import android.net.Uri;

/**
 * Holds one file to upload: its content Uri, local path and multipart part name, the three inputs
 * ZNApiParseFactory.prepareFilePart takes.
 */
public class UploadFileEntity {

    public Uri mUri;
    public String mPath;
    public String mPartName;


    public UploadFileEntity(Uri mUri, String mPath, String mPartName) {
        this.mUri = mUri;
        this.mPath = mPath;
        this.mPartName = mPartName;
    }
}
