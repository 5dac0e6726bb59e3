/*
 * Loads a text file from the app's bundled assets through the Context's AssetManager and returns
 * it as a single string.
 */
package com.cysavik.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {
    /*
     * 读取assets下的文件，返回按行拼接的String（不含换行符），失败时返回null
     */
    public static String readAsset(String fileName,Context context){
        String result = null;
        InputStream is = null;
        try{
            Resources res = context.getResources();
            is= res.getAssets().open(fileName);
            // InputStreamReader without a charset uses the platform default encoding.
            InputStreamReader inputReader = new InputStreamReader(is);
            BufferedReader bufReader = new BufferedReader(inputReader);
            StringBuilder sb = new StringBuilder("");
            String line;
            while((line = bufReader.readLine()) != null){
                // readLine drops line terminators, so a file holding "a", newline, "b" comes back
                // as "ab".
                sb.append(line);
            }
            result = sb.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
