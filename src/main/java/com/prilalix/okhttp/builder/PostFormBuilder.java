/*
 * Collects form fields and file parts and picks the body at build time. With no files it builds a
 * url-encoded FormBody. Otherwise it builds a multipart/form-data body with the fields first and
 * then the files, in the order they were added. A null field value is sent as an empty string in
 * both cases.
 */
package com.prilalix.okhttp.builder;

import com.prilalix.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of form fields; with a file it becomes a multipart request.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private Map<String, String> params;
    /**
     * Starts empty rather than null, so build can test isEmpty to choose the body type.
     */
    private List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            for (FileInput in : files) {
                // Each file part is named by key, with filename as the upload name. Its content
                // type comes from filename, not from the file on disk.
                builder.addFormDataPart(in.key, in.filename,
                        RequestBody.create(MediaType.parse(guessMimeType(in.filename)), in.file));
            }
            body = builder.build();
        }
        Request request = new Request.Builder().url(url).headers(buildHeaders()).post(body).build();
        return new RequestCall(request, id);
    }

    /**
     * Looks the extension up in the JDK's file name map. A null path or an unknown extension gives
     * application/octet-stream.
     */
    private static String guessMimeType(String path) {
        String type = path == null ? null : URLConnection.getFileNameMap().getContentTypeFor(path);
        return type == null ? "application/octet-stream" : type;
    }

    static class FileInput {
        String key;
        String filename;
        File file;

        FileInput(String name, String filename, File file) {
            // The name parameter is stored as key, the form field name of the part.
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
