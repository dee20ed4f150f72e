/*
 * Stand-in for the BELSANO channel SDK, a sign-in and billing service that is not rebuilt here.
 * Every outcome goes to the NBResult listener kept by init: init 100, login 200 with a guest pfUid
 * and a fresh pfToken, logout 400, pay 301 (unpaid), exit 500; submitServerAndRole and the
 * lifecycle calls only log. Only a test's own call to the setters below makes a pay succeed (300),
 * switches the SDK's exit flow on, or makes init or login fail (101, 201).
 */
package com.belsano.main;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsano.helper.NBPayInfo;
import com.belsano.helper.NBResult;
import com.belsano.helper.NBServerRoleSubmitTypes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BELSANO {
    public static final String TAG = "BELSANO";
    private static final BELSANO INSTANCE = new BELSANO();

    private final String guestUid = "guest_" + UUID.randomUUID().toString().substring(0, 8);
    private NBResult listener;
    private boolean initFail;
    private boolean loginFail;
    private boolean paid;
    private boolean exitGame;

    public static BELSANO getInstance() {
        return INSTANCE;
    }

    public void setInitFail(boolean initFail) {
        this.initFail = initFail;
    }

    public void setLoginFail(boolean loginFail) {
        this.loginFail = loginFail;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setExitGame(boolean exitGame) {
        this.exitGame = exitGame;
    }

    public void init(Activity act, NBResult listener) {
        this.listener = listener;
        listener.onResult(initFail ? 101 : 100, new HashMap<String, String>());
    }

    public void login() {
        Map<String, String> result = new HashMap<>();
        if (!loginFail) {
            result.put("pfUid", guestUid);
            result.put("pfToken", UUID.randomUUID().toString());
        }
        listener.onResult(loginFail ? 201 : 200, result);
    }

    public void logout() {
        listener.onResult(400, new HashMap<String, String>());
    }

    public void pay(NBPayInfo payInfo) {
        Log.d(TAG, "pay " + payInfo);
        listener.onResult(paid ? 300 : 301, new HashMap<String, String>());
    }

    public boolean isExitGame() {
        return exitGame;
    }

    public void exit() {
        listener.onResult(500, new HashMap<String, String>());
    }

    public void submitServerAndRole(NBServerRoleSubmitTypes type, Map<String, String> info) {
        Log.d(TAG, "submitServerAndRole " + type + " " + info);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestory() {
        Log.d(TAG, "onDestory");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
