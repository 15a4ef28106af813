/*
 * Stores a whole list as one Java-serialized file per key in the app's external files folder and
 * reads it back. Each save replaces the file; a load turns any failure, including a key never
 * saved, into null, so callers treat null as nothing stored.
 */
package com.ellaza.note.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class dataCacheUtils {
    //缓存文件：外部存储中应用自己的文件夹下，以key为文件名
    private static File cacheFile(Context context, String key) {
        return new File(context.getExternalFilesDir(null), key);
    }

    //保存列表
    public static <T> void saveListCache(Context context, ArrayList<T> list, String key) {
        // FileOutputStream empties the file on open, and errors are swallowed, so the caller gets
        // no sign whether the write succeeded.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile(context, key)))) {
            out.writeObject(list);
        } catch (Exception e) {

        }
    }

    //读取列表，没有保存过时返回null
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> loadListCache(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile(context, key)))) {
            return (ArrayList<T>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
