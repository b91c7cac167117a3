package com.telvovia.stbemu.gui.keyboard;

import android.view.KeyEvent;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.web.StbWebView;

import org.json.JSONObject;

/**
 * Key rows of the keyboard languages chosen in settings ("eng:rus:ukr"), and typing into the page
 * of the top web view.
 */
public class KeyboardHandler {
    private static final String DIGITS = "1234567890";

    protected DBSettings settings;

    public KeyboardHandler() {
        App.getAppComponent().inject(this);
    }

    /** The letter rows of the active language; languages without a layout get English. */
    String[] getRows() {
        switch (getLanguage()) {
            case "rus":
                return new String[]{DIGITS, "йцукенгшщзхъ", "фывапролджэ", "ячсмитьбю"};
            case "ukr":
                return new String[]{DIGITS, "йцукенгшщзхї", "фівапролджє", "ячсмитьбю"};
            default:
                return new String[]{DIGITS, "qwertyuiop", "asdfghjkl", "zxcvbnm"};
        }
    }

    String getLanguage() {
        String language = settings.getKeyboardActiveLanguage();
        // A missing or empty active language falls back to the first chosen one, e.g. "eng" for
        // "eng:rus".
        return language == null || language.isEmpty() ? getLanguages()[0] : language;
    }

    /** Makes the next of the chosen languages active, and keeps it. */
    void switchLanguage() {
        String[] languages = getLanguages();
        // Stays 0 if the active language is not listed, so switching jumps to the first.
        int next = 0;
        for (int i = 0; i < languages.length; i++) {
            if (languages[i].equals(getLanguage())) {
                // Wraps around: with "eng:rus:ukr" and "ukr" active, (2 + 1) % 3 = 0 picks "eng".
                next = (i + 1) % languages.length;
            }
        }
        settings.setKeyboardActiveLanguage(languages[next]);
        settings.save();
    }

    private String[] getLanguages() {
        String languages = settings.getKeyboardLanguages();
        // With no languages set, "eng" is the only one, so switching keeps it.
        return (languages == null || languages.isEmpty() ? "eng" : languages).split(":");
    }

    /** Types the text at the caret of the page's focused field. */
    void type(String text) {
        // JSONObject.quote yields a quoted, escaped JavaScript string, so quotes or newlines
        // cannot end the literal.
        getWebView().evaluateScript("document.execCommand('insertText', false, " + JSONObject.quote(text) + ");");
    }

    void delete() {
        getWebView().evaluateScript("document.execCommand('delete');");
    }

    /** Enter is the remote's OK key. */
    void enter() {
        getWebView().getInputHandler().sendKeyAction(KeyEvent.KEYCODE_ENTER);
    }

    private StbWebView getWebView() {
        return WebViewManager.getInstance().getTopWebView();
    }
}
