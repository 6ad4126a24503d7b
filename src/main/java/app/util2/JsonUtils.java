/*
 * Wraps a shared Gson instance for parsing and serializing, and turns a URL-style query string
 * into a JSON object string.
 */
package app.util2;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Public and mutable, so each method recreates it if it has been set to null.
     */
    public static Gson gson=new Gson();
    public static <T> T fromJson(String json, Class<T> classType) {
        try {
            if(gson==null) gson=new Gson();
            return gson.fromJson(json,classType);
        }catch (Exception e){
            // Any parse or type error is swallowed and returned as null, so callers can't tell bad
            // JSON from a null result.
            return null;
        }
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            if(gson==null) gson=new Gson();
            return gson.fromJson(json, typeOfT);
        }catch (Exception e){
            return null;
        }
    }

    public static String queryToJson(String query){
        if(query==null) return "";
        // For example, "a=1&b=x=y&c" gives {"a":"1","b":"x=y"}: "c" has no value and is dropped,
        // and a repeated key keeps its last value. Values are not URL-decoded.
        String[] param = query.split("&");
        JSONObject json = new JSONObject();

        for (String kv: param) {
            // split drops trailing empty strings, so "k=" yields one element and is skipped like a
            // bare key.
            String[] temp = kv.split("=");
            if(temp.length>=2){
                String key = temp[0];
                String value = temp[1];
                // Rejoins the pieces after the first "=", so only the first one separates key from
                // value.
                for (int i=2; i<temp.length; i++){
                    value += "="+temp[i];
                }
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return json.toString();
    }

   public static String toJson(Object ob){
       if(gson==null) gson=new Gson();
       return  gson.toJson(ob);
   }
}
