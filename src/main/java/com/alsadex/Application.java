package com.alsadex;

/**
 * The manifest's application class: the one instance that the rest of the program reaches through
 * getInstance().
 */
public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
