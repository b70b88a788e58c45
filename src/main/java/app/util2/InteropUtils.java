package app.util2;

import a.b.f.a.H;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import b.c.b.a.g.a.uS;
import b.c.b.a.g.a.wS;
import b.c.b.a.g.a.zv;

import java.util.concurrent.Executor;

public class InteropUtils {
    /**
     * A null object counts as "null", for example null with offset 2 gives 6.
     */
    public static int lengthPlusOffset(Object obj, int offset) {
        return String.valueOf(obj).length() + offset;
    }

    /**
     * Returns the exception without throwing it. The message and cause go only to H.c and are not
     * attached to the exception.
     */
    public static RemoteException newRemoteException(String message, Throwable cause) {
        H.c(message, cause);
        return new RemoteException();
    }

    /**
     * The reply is recycled after reading, so callers must not touch it again.
     */
    public static b.c.b.a.e.a_2 readBinder(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        b.c.b.a.e.a_2 wrapper = b.c.b.a.e.a_2.a_3.a(binder);
        reply.recycle();
        return wrapper;
    }

    public static zv createExecutorFuture(Object obj, Executor ex, String name) {
        zv exzv = new zv(obj, ex);
        H.a(exzv, name);
        return exzv;
    }

    /**
     * The length is only an initial capacity, and the builder grows past it. A negative value
     * throws NegativeArraySizeException.
     */
    public static String buildString(int legth0, String part1, int part2) {
        return new StringBuilder(
                        legth0)
                .append(part1)
                .append(part2)
                .toString();
    }

    public static String buildMixedString(int legth0, String part1, int part2, String part3, int part4) {
        return new StringBuilder(
                        legth0)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4)
                .toString();
    }

    public static String buildLongString(int legth0, String part1, long part2) {
        return new StringBuilder(
                        legth0)
                .append(part1)
                .append(part2)
                .toString();
    }

    public static String buildTwoStrings(int legth0, String part1, String part2) {
        return new StringBuilder(
                        legth0)
                .append(part1)
                .append(part2)
                .toString();
    }

    public static String buildThreeStrings(int length, String part1, String part2, String part3) {
        return new StringBuilder(length)
                .append(part1)
                .append(part2)
                .append(part3)
                .toString();
    }

    /**
     * Returns the builder unfinished so callers can keep appending.
     */
    public static StringBuilder newBuilderWithParts(int length, String part1, String part2, String part3, String part4) {
        return new StringBuilder(length)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4);
    }

    public static StringBuilder newBuilderFrom(String start) {
        return new StringBuilder().append(start);
    }

    /**
     * If view.m() returns null, "null" is appended.
     */
    public static String appendViewState(RecyclerView view, StringBuilder builder) {
        Object state = view.m();
        return builder.append(state).toString();
    }

    /**
     * A null obj is concatenated as "null".
     */
    public static String concatObject(String prefix, Object obj) {
        return prefix + obj;
    }

    public static String concatObjectWrapped(String prefix, Object obj, String suffix) {
        return prefix + obj + suffix;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /**
     * The parcel comes from out.a(), is filled by wS.a, and is then passed back with the flags.
     */
    public static void writeInterfaceToParcel(uS out, IInterface iface, int flags) {
        Parcel parcel = out.a();
        wS.a(parcel, iface);
        out.b(flags, parcel);
    }

    public static void writeParcelToParcel(uS out, Parcelable parcel, int flags) {
        Parcel parcelOut = out.a();
        wS.a(parcelOut, parcel);
        out.b(flags, parcelOut);
    }

    /**
     * The message string is built even when verbose logging is off.
     */
    public static void logVerbose(String prefix, Object obj, String tag) {
        Log.v(tag, prefix + obj);
    }
}
