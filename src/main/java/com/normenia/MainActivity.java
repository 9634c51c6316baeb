package com.normenia;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;


import logging.ErrorLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {
    public TextView logcatView;
    public int verboseColor;
    public int debugColor;
    public int errorColor;
    public int infoColor;
    public int warningColor;
    public int consoleColor;


    // Shows this process's logcat lines, colored by log level.
    public final void showLogcat() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    int pid = android.os.Process.myPid();
                    String pidString = Integer.toString(pid);
                    // "-d" dumps the current buffer and exits, so readLine reaches end of stream.
                    // In threadtime format the level is a single letter with a space on each side,
                    // which the checks below rely on.
                    String[] cmd = {"logcat", "-d", "-v", "threadtime"};

                    Process process = Runtime.getRuntime().exec(cmd);
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));

                    String log;
                    StringBuilder builder = new StringBuilder();

                    while ((log = bufferedReader.readLine()) != null) {
                        // This matches the PID digits anywhere in the line, not only in the PID
                        // column.
                        if (!log.contains(pidString)) continue;

                        // Lines with none of the markers below stay verbose. The checks run in
                        // order, so the first marker found decides the color.
                        int colorCode = verboseColor;

                        if (log.contains(" I ")) colorCode = infoColor;
                        else if (log.contains(" E ")) colorCode = errorColor;
                        else if (log.contains(" D ")) colorCode = debugColor;
                        else if (log.contains(" W ")) colorCode = warningColor;

                        // Drops the alpha byte of an opaque color. For example, 0xFF336699 becomes
                        // "FF336699" and then "#336699".
                        String colorHex = "#" + Integer.toHexString(colorCode).toUpperCase().substring(2);
                        // The encoding keeps text like "<" or "&" in a log line from being read as
                        // markup.
                        builder.append("<font color=\"" + colorHex + "\">" + TextUtils.htmlEncode(log) + "</font><br><br>");
                    }

                    logcatView.setText(Html.fromHtml(builder.toString()));
                } catch (final Exception e) {
                    ErrorLogger.getInstance().log("Logcat");
                    ErrorLogger.getInstance().recordException(e);
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        logcatView = (TextView) findViewById(R.id.logcat);
        verboseColor = getResources().getColor(R.color.defaultVerboseColor);
        debugColor = getResources().getColor(R.color.defaultDebugColor);
        errorColor = getResources().getColor(R.color.defaultErrorColor);
        infoColor = getResources().getColor(R.color.defaultInfoColor);
        warningColor = getResources().getColor(R.color.defaultWarningColor);
        consoleColor = getResources().getColor(R.color.defaultConsoleColor);
        // Called last because the runnable reads logcatView and the colors. From onCreate, which
        // runs on the UI thread, runOnUiThread runs it immediately.
        showLogcat();
    }
}
