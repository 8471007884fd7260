/*
 * Installs itself as the default uncaught-exception handler for the process, wrapping whatever
 * handler was there before. On a crash it writes app and device details and the stack trace to a
 * file under CrashManagerConstants.FILES_PATH, named by the current time in milliseconds. It then
 * passes the exception on to the wrapped handler. The CrashManagerConstants fields must be filled
 * in before a crash for the report to carry them.
 */
package com.galnemex.shareCar.app.crashmanager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 未捕获异常时把堆栈写入 FILES_PATH/<时间>.stacktrace，再交给系统原来的处理器
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashManager(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public static void registerHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when a CrashManager is already installed stops repeated calls from wrapping it
        // inside itself, which would write each crash twice.
        if (!(current instanceof CrashManager)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashManager(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // With no path set, the file step is skipped but the exception is still passed on.
        if (CrashManagerConstants.FILES_PATH != null) {
            Date now = new Date();
            try {
                // Naming by getTime gives each crash its own file unless two crashes fall within
                // the same millisecond.
                PrintWriter writer = new PrintWriter(new FileWriter(new File(CrashManagerConstants.FILES_PATH, now.getTime() + ".stacktrace")));
                writer.println("Package: " + CrashManagerConstants.APP_PACKAGE);
                writer.println("Version: " + CrashManagerConstants.APP_VERSION);
                writer.println("Android: " + CrashManagerConstants.ANDROID_VERSION);
                writer.println("Manufacturer: " + CrashManagerConstants.PHONE_MANUFACTURER);
                writer.println("Model: " + CrashManagerConstants.PHONE_MODEL);
                writer.println("Date: " + now);
                writer.println();
                ex.printStackTrace(writer);
                writer.close();
            } catch (Exception e) {
                // Errors while writing are only printed, so the wrapped handler below still runs.
                e.printStackTrace();
            }
        }
        if (defaultHandler != null) {
            // Passing on keeps the platform's normal crash handling; with no previous handler, the
            // thread ends once this method returns.
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
