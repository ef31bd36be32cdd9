/*
 * Downloads a URL into a file on the calling thread and reports progress through a
 * DownloadCallback. download runs a synchronous Retrofit GET marked @Streaming and calls onError
 * if the request fails. Otherwise it hands the response to saveResponse, which passes the body
 * stream and its length to writeStream. writeStream calls onStart, copies the stream in 8 KB
 * chunks and reports a percentage after each chunk, then calls onSuccess with the file's absolute
 * path, or onError on an IOException. A network failure calls onError without any onStart.
 */
package com.selsarix.iptv.epg.uitls;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.selsarix.iptv.plugin.common.network.base.HttpResultCallAdapterFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载工具类。
 */
public class FileDownloader {
    public interface DownloadCallback {
        void onStart();
        void onProgress(int progress);
        void onSuccess(String filepath);
        void onError(String error);
    }

    public static void download(String url, File destFile, DownloadCallback callback) {
        // Retrofit needs a base URL even though @Url supplies the request address; an absolute url
        // given to fetchFile replaces it, and a relative one is resolved against it.
        String vplayUrl = "https://media-host.example";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(vplayUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(HttpResultCallAdapterFactory.getInstance())
                .build();
        DownloadApi api = retrofit.create(DownloadApi.class);
        Call<ResponseBody> call = api.fetchFile(url);
        Response<ResponseBody> r = null;
        try {
            // execute blocks the calling thread until the response arrives, so download belongs on
            // a background thread.
            r = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException leaves r null, so it falls into the same error branch as an unsuccessful
        // status or a missing body.
        if (r == null || !r.isSuccessful() || r.body() == null) {
            callback.onError("网络错误～");
        } else {
            saveResponse(r, destFile, callback);
        }
    }

    /**
     * 保存文件。
     */
    private static void saveResponse(Response<ResponseBody> response, File destFile, DownloadCallback callback) {
        InputStream is = response.body().byteStream();
        long contentLength = response.body().contentLength();
        FileDownloader.writeStream(destFile, is, contentLength, callback);
    }

    /**
     * 写输入流中的数据到文件中
     */
    private static void writeStream(File file, InputStream is, long contentLength, DownloadCallback callback) {
        OutputStream os = null;
        long currentLength = 0;
        callback.onStart();
        try {
            // FileOutputStream creates the file, or truncates it if it already exists.
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[8 * 1024];
            int len;
            while ((len = is.read(data, 0, 8 * 1024)) != -1) {
                os.write(data, 0, len);
                currentLength += len;
                // Progress is the percentage of bytes written so far; for example, 4,096 of 16,384
                // bytes gives 100 * 4096 / 16384 = 25. Multiplying before dividing keeps the
                // integer result from rounding down to 0.
                callback.onProgress((int) (100 * currentLength / contentLength));
            }
            callback.onSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError("IOException");
        } finally {
            // Both streams are closed whatever happened, each in its own try, so a failure closing
            // the input still lets the output close.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface DownloadApi {
        @GET
        @Streaming
        Call<ResponseBody> fetchFile(@Url String url);
    }
}
