/*
 * Stores integer settings in a private SharedPreferences table named setting through static
 * methods. m_application must be set before they do anything; until then, writes are dropped and
 * reads return the caller's default.
 */
package com.oblatix.simulatorgame.puzzle;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

public class PlayerPrefab {
    public static Application m_application = null;
    private static String m_TableName = "setting";
    public static int mConfigType = 0;

    public static void SetConfigType(int nValue)
    {
        mConfigType = nValue;
        // Without an application set, only the static field changes and nothing is saved.
        SetInt("AbTest_0_1_Setting", nValue);
    }

	public static void SetInt(String strKey, int nValue)
	{
        if (m_application != null)
        {
            SharedPreferences prefs = m_application.getSharedPreferences(m_TableName, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(strKey, nValue);
            // commit writes synchronously before the method returns.
            editor.commit();
        }
	}

    public static int GetInt(String strKey,int nDefaultValue)
    {
        if (m_application != null)
        {
            SharedPreferences prefs = m_application.getSharedPreferences(m_TableName, Activity.MODE_PRIVATE);
            return prefs.getInt(strKey, nDefaultValue);
        }
        return nDefaultValue;
    }

}
