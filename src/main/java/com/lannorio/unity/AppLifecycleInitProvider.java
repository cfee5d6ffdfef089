/*
 * Registers the shared AppLifecycleDispatcher with the Application when the system creates this
 * provider during process start-up, so the host app needs no registration code. Every data
 * operation is an empty stub: queries, inserts and type lookups return null, and delete and update
 * report zero rows.
 */
package com.lannorio.unity;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * 零侵入式 Application 级生命周期注册器。
 */
public class AppLifecycleInitProvider extends ContentProvider {
    private static final String TAG = "AppLifecycle";

    @Override
    public boolean onCreate() {
        // Without a context nothing can be registered; returning false reports that the provider
        // failed to load.
        if (getContext() == null) {
            Log.w(TAG, "Init provider context is null");
            return false;
        }

        // The instanceof check guards the cast. Any other context type only logs a warning, and in
        // that case no lifecycle events reach Unity.
        if (getContext().getApplicationContext() instanceof Application) {
            Application app = (Application) getContext().getApplicationContext();
            app.registerActivityLifecycleCallbacks(AppLifecycleDispatcher.getInstance());
            Log.i(TAG, "ActivityLifecycleCallbacks registered from ContentProvider");
            return true;
        }
        Log.w(TAG, "Application context is not Application instance");
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // No data is served; the provider exists only for the side effect of its onCreate.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
