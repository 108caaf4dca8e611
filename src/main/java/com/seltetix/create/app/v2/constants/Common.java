/*
 * Holds static helpers for checking user input and for switching the app language. The three
 * validators each reject null or empty text before applying their own rule: a full
 * regular-expression match for email, and a minimum length for contact numbers. changeLocale turns
 * a language display name from LanguageConstants into a Locale, stores it in the shared static
 * field, makes it the JVM default and pushes it into the activity's resources. getCurrentLocale
 * reads the saved language name from the GlobalSingleton app config and returns a code string
 * instead, using the web variants for some languages.
 */
package com.seltetix.create.app.v2.constants;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.Locale;

/****
 * Common class contains the common funcionality which can be used in the the entire
 * application and can have the same functionlaity so we keep entire code in one place
 * and call always from one place.
 */

public class Common {

    // ---for validation of email---//
    private static String emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
            "\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" +
            "\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+";

    //Java.util.locale for Locale
    private static Locale locale;

    /**
     * This method will validate the email address
     *
     * @param email the email string.
     * @return true if the email address is valid otherwise false.
     */
    public static boolean isValidEmailAddress(String email) {
        // A null address is rejected here, before any matching is tried.
        if (email == null) {
            return false;
        }
        if (TextUtils.isEmpty(email)) {
            return false;
        } else if (email.matches(emailPattern)) {
            return true;
        }
        return false;
    }

    /**
     * The literal four-letter text "null" counts as missing data, the same as null or "".
     * Whitespace such as " " still passes.
     */
    public static boolean isValidData(String data) {
        if (data == null || data.equals("") || data.equals("null")) {
            return false;
        }
        return true;
    }

    /****---- to check valid contact number ---------**/
    public static boolean isValidContactNumber(String data) {
        // Only length is checked, with no check on digits. "12345" fails with 5 characters, while
        // "abc-de" passes with 6.
        if (data == null || data.equals("") || data.equals("null")) {
            return false;
        } else {
            return data.length() >= 6;

        }
    }

    /*
     * change the app locale with help of the language name.
     */
    public static void changeLocale(Activity activity, String languageName) {
        // A Java switch on a null String throws NullPointerException, so languageName must not be
        // null. Any unmatched name falls back to English. Mandarin maps to "cn" here, but
        // getCurrentLocale returns "zh_cn".
        switch (languageName) {
            case LanguageConstants.ENGLISH:
                locale = new Locale(LanguageConstants.ENGLISH_LOCALE);
                break;
            case LanguageConstants.MANDARIN:
                locale = new Locale(LanguageConstants.MANDARIN_LOCALE);
                break;
            case LanguageConstants.INDONESIAN:
                locale = new Locale(LanguageConstants.INDONESIAN_LOCALE);
                break;
            case LanguageConstants.MALAY:
                locale = new Locale(LanguageConstants.MALAY_LOCALE);
                break;
            case LanguageConstants.PORTUGUESE:
                locale = new Locale(LanguageConstants.PORTUGUESE_LOCALE);
                break;
            case LanguageConstants.JAPANESE:
                locale = new Locale(LanguageConstants.JAPANESE_LOCALE);
                break;
            case LanguageConstants.VIETNAMESE:
                locale = new Locale(LanguageConstants.VIETNAMESE_LOCALE);
                break;
            case LanguageConstants.KOREAN:
                locale = new Locale(LanguageConstants.KOREAN_LOCALE);
                break;
            case LanguageConstants.FRENCH:
                locale = new Locale(LanguageConstants.FRENCH_LOCALE);
                break;
            case LanguageConstants.TRADITIONAL_CHINESE:
                locale = new Locale(LanguageConstants.TRADITIONAL_CHINESE_LOCALE);
                break;
            case LanguageConstants.SPANISH:
                locale = new Locale(LanguageConstants.SPANISH_LOCALE);
                break;
            case LanguageConstants.THAILAND:
                locale = new Locale(LanguageConstants.THAILAND_LOCALE);
                break;
            case LanguageConstants.GERMAN:
                locale = new Locale(LanguageConstants.GERMAN_LOCALE);
                break;
            default:
                locale = new Locale(LanguageConstants.ENGLISH_LOCALE);
                break;
        }
        // The chosen locale becomes the process-wide default before it is copied into a new
        // Configuration. That Configuration is then applied to the activity's resources, so
        // resource strings load in the new language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getResources().updateConfiguration(config, activity.getBaseContext().getResources()
                .getDisplayMetrics());
    }

    /*
     *  to get the current locale selected by user
     */
    public static String getCurrentLocale() {
        // English is the starting value, so an empty name or an unmatched name returns "en"
        // without needing a default case.
        String locale = LanguageConstants.ENGLISH_LOCALE;
        String langCode = GlobalSingleton.getInstance().getAppConfigModel().getLangName();
        if (!TextUtils.isEmpty(langCode)) {
            switch (langCode) {
                case LanguageConstants.ENGLISH:
                    locale = LanguageConstants.ENGLISH_LOCALE;
                    break;
                case LanguageConstants.MANDARIN:
                    // The Mandarin, Malay, Korean and Traditional Chinese cases return the _WEB_
                    // codes, which differ from the codes changeLocale uses. For example, "Malay"
                    // gives "ms" here but "my" there.
                    locale = LanguageConstants.MANDARIN_WEB_LOCALE;
                    break;
                case LanguageConstants.INDONESIAN:
                    locale = LanguageConstants.INDONESIAN_LOCALE;
                    break;
                case LanguageConstants.MALAY:
                    locale = LanguageConstants.MALAY_WEB_LOCALE;
                    break;
                case LanguageConstants.PORTUGUESE:
                    locale = LanguageConstants.PORTUGUESE_LOCALE;
                    break;
                case LanguageConstants.JAPANESE:
                    locale = LanguageConstants.JAPANESE_LOCALE;
                    break;
                case LanguageConstants.VIETNAMESE:
                    locale = LanguageConstants.VIETNAMESE_LOCALE;
                    break;
                case LanguageConstants.KOREAN:
                    locale = LanguageConstants.KOREAN_WEB_LOCALE;
                    break;
                case LanguageConstants.FRENCH:
                    locale = LanguageConstants.FRENCH_LOCALE;
                    break;
                case LanguageConstants.TRADITIONAL_CHINESE:
                    locale = LanguageConstants.TRADITIONAL_CHINESE_WEB_LOCALE;
                    break;
                case LanguageConstants.SPANISH:
                    locale = LanguageConstants.SPANISH_LOCALE;
                    break;
                case LanguageConstants.THAILAND:
                    locale = LanguageConstants.THAILAND_LOCALE;
                    break;
                case LanguageConstants.GERMAN:
                    locale = LanguageConstants.GERMAN_LOCALE;
                    break;
            }
        }
        return locale;
    }
}
