/*
 * Application subclass that starts ACRA crash reporting, configured by the class annotation, when
 * the process starts.
 */
package com.soltelix.android.reading.free;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY")
public class ReadingApp extends Application
{
    @Override
    public void onCreate()
    {
        // Called before super.onCreate, so crash reporting is active for the rest of startup.
        ACRA.init(this);

        super.onCreate();
    }
}
