package com.nortavik.kalender;

import android.os.Bundle;

public class DemoActivity extends android.support.v4.a.i {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show the dialog fragment under the tag "AlertDemo"
        android.support.v4.a.g newFragment = new AlertDemoFragment();
        android.support.v4.a.m fragmentManager = b.a.f;
        newFragment.h = false;
        newFragment.i = true;
        android.support.v4.a.q transaction = fragmentManager.a();
        transaction.a(newFragment, "AlertDemo");
        transaction.a();
    }



}
