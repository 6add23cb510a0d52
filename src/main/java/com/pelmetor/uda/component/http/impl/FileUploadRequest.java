/*
 * Builds a POST request that sends one file as a single multipart/form-data part. The constructors
 * store the file, the form field name and the buffer size, set the charset, and then init sets the
 * method, the timeouts and a Content-Type header that carries BOUNDARY. doOutput writes the part
 * header, copies the file in chunks while checking for cancellation, then writes the closing
 * delimiter.
 */
package com.pelmetor.uda.component.http.impl;

import com.pelmetor.uda.component.http.Request;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件上传
 * <p/>
 * 只支持上传单个文件，作为form表单的一个field，文件类型为application/octet-stream
 */
public class FileUploadRequest extends Request {

    protected static final int DEFAULT_BUFFER_SIZE = 10240; // 10K
    protected static final String LINE_END = "\r\n";
    /**
     * This value appears both in the Content-Type header and in the body delimiters, so it must
     * not occur inside the file bytes.
     */
    protected static final String BOUNDARY = "---------7d4a6d158c9";

    private static final String TAG = "FileUploadRequest";
    private File mFile; // 要上传文件
    private String mNameInForm; // 服务器form的的feild
    private int mBufferSize;

    public FileUploadRequest(String url, String name, File file) {
        this(url, name, file, Request.DEFAULT_CHARSET.name(), DEFAULT_BUFFER_SIZE);
    }

    public FileUploadRequest(String url, String name, File file, String charsetName, int bufferSize) {
        mFile = file;
        mNameInForm = name;
        mBufferSize = bufferSize;
        // The charset is set before init because init copies getCharset into the Charset header.
        setCharset(charsetName);
        init(url);
    }

    protected void init(String url) {
        setUrl(url);
        setMethod("POST");  // 上传文件用post
        setConnectTimeout(5 * 1000);// 设置5秒连接超时
        setReadTimeout(5 * 1000);
        setDoInput(true);  // 允许输入流
        setDoOutput(true); // 允许输出流
        setHeader("Charset", getCharset()); // 设置编码
        setHeader("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
    }

    @Override
    public void doOutput() throws IOException, InterruptedException {
        OutputStream out = getOutput();
        if (out == null) {
            return;
        }
        InputStream fileIn = null;
        try {
            checkCancelled();

            fileIn = new FileInputStream(mFile);

            StringBuilder sb = new StringBuilder();
            // Part header: the opening delimiter, a disposition naming the form field and the
            // file, a binary content type, then a blank line before the data.
            sb.append("--").append(BOUNDARY).append(LINE_END);
            sb.append("Content-Disposition: form-data;name=\"").append(mNameInForm).append("\";filename=\"")
                    .append(mFile.getName()).append("\"").append(LINE_END);
            sb.append("Content-Type:application/octet-stream").append(LINE_END);
            sb.append(LINE_END);

            out.write(sb.toString().getBytes(getCharset()));
            // 写文件
            final byte[] buffer = new byte[getBufferSize()];
            int count = -1;
            while ((count = fileIn.read(buffer)) != -1) {
                checkCancelled();
                out.write(buffer, 0, count);
            }

            // 写文件结束
            sb.setLength(0);
            // A line break ends the file data, and the closing delimiter is the boundary followed
            // by two dashes.
            sb.append(LINE_END).append("--").append(BOUNDARY).append("--").append(LINE_END);
            out.write(sb.toString().getBytes(getCharset()));

        } finally {
            IoUtils.closeQuietly(fileIn);
            // The output stream is closed here in every case, which ends the request body even
            // after a cancel.
            IoUtils.closeQuietly(out);
        }

    }

    protected int getBufferSize() {
        // A zero or negative size from the five-argument constructor falls back to 10240 bytes.
        return mBufferSize <= 0 ? DEFAULT_BUFFER_SIZE : mBufferSize;
    }

}
