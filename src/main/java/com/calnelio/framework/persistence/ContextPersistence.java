/*
 * Saves a whole subclass instance with Java serialization into an app-private file named after its
 * class, and loads it back field by field. Because context is transient, the object read back has
 * none. tryLoad therefore copies fields from the read copy into this live object rather than
 * replacing it. Both methods are synchronized on the instance and log their errors instead of
 * throwing.
 */
package com.calnelio.framework.persistence;

import android.content.Context;
import android.util.Log;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Keeps a subclass's non-static, non-transient fields in a private file named after the class.
 */
public abstract class ContextPersistence implements Serializable {
    private static final String TAG = "ContextPersistence";

    private transient Context context;

    public ContextPersistence(Context context) {
        this.context = context;
    }

    private String getFileName() {
        // The fully qualified class name, so each subclass gets one file, and two instances of it
        // share that file.
        return getClass().getName();
    }

    /**
     * Copies the saved fields into this object; a missing or unreadable file leaves it unchanged.
     */
    public synchronized void tryLoad() {
        if (!context.getFileStreamPath(getFileName()).exists())
            return;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(context.openFileInput(getFileName()));
            Object saved = in.readObject();
            // A file holding another class is ignored.
            if (saved.getClass() != getClass())
                return;
            // Walks from the subclass up to, but not including, ContextPersistence, so inherited
            // fields are copied too and context is never touched.
            for (Class<?> c = getClass(); c != ContextPersistence.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m))
                        continue;
                    f.setAccessible(true);
                    f.set(this, f.get(saved));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "load of " + getFileName() + " failed", e);
        } finally {
            close(in);
        }
    }

    public synchronized void trySave() {
        ObjectOutputStream out = null;
        try {
            // MODE_PRIVATE overwrites any earlier file. Every field reached from this object must
            // be Serializable, or the write fails and is logged.
            out = new ObjectOutputStream(context.openFileOutput(getFileName(), Context.MODE_PRIVATE));
            out.writeObject(this);
        } catch (Exception e) {
            Log.w(TAG, "save of " + getFileName() + " failed", e);
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
