package com.selvelix.fashion.suit.editor;

import androidx.startup.InitializationProvider;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import standin.server.StandInServer;

/**
 * What Android does for the app before its first activity and Robolectric does not: it starts the
 * content providers of the libraries' manifests; and the stand-in servers the app talks to.
 */
public final class AndroidStart {
    public static void providersAndServers() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.selvelix.fashion.suit.editor.androidx-startup");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.selvelix.fashion.suit.editor.com.squareup.picasso");
    }
}
