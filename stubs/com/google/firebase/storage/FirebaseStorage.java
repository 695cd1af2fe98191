// Stand-in for Firebase Storage (not served here): the bucket is a folder on this machine, named
// by the system property firebase.storage.dir (default stubs/storage).
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        FirebaseApp.getInstance();
        // Gives a new object per call, unlike the library's cached instance.
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", "stubs/storage")));
    }
}
