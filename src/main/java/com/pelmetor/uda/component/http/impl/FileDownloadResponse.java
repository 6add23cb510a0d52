/*
 * Streams an HTTP response body into a file the caller supplies and reports fractional progress to
 * the response listener. parseResponse takes the total length from the Content-Length header and
 * copies the input in buffer-sized chunks. After each chunk it calls publishProgress, then checks
 * for cancellation. mLastProgress carries over between calls, so the listener fires only after
 * progress has advanced by at least one percentage point.
 */
package com.pelmetor.uda.component.http.impl;

import android.text.TextUtils;

import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载文件的响应
 */
public class FileDownloadResponse extends Response<File> {

    protected static final int DEFAULT_BUFFER_SIZE = 20480; // 20K

    private File mSaveFile; // 下载的保存的文件
    /**
     * Last progress value sent to the listener, from 0 up; parseResponse does not reset it.
     */
    private float mLastProgress = 0f; // 上次的进度

    public FileDownloadResponse(File saveFile) {
        mSaveFile = saveFile;
        setBufferSize(DEFAULT_BUFFER_SIZE);
    }

    @Override
    public File parseResponse() throws ResponseException, InterruptedException {
        if (mSaveFile == null) {
            throw new RuntimeException("saveFile cannot be null");
        }
        if (mSaveFile.isDirectory()) {
            throw new RuntimeException("saveFile cannot be a dir");
        }
        int totalLength = -1;
        int currentLength = 0; // 已接受的数据长度
        int len;
        InputStream in = null;
        OutputStream fileOutput = null;
        try {
            // 文件长度
            totalLength = getContentLength();
            // A missing or non-numeric length becomes -1, which publishProgress treats as unknown,
            // so no callbacks are made.
            if (totalLength <= 0) {
                totalLength = -1;
            }
            // 文件输入流
            in = getInput();
            // 添加文件输出流
            fileOutput = new FileOutputStream(mSaveFile);
            // 开始下载
            final byte[] buffer = new byte[getBufferSize()];
            // Cancellation is checked only after each chunk is written, so a cancel stops the copy
            // but leaves the bytes written so far in the file.
            while ((len = in.read(buffer)) != -1) {
                // 输出到文件中、
                fileOutput.write(buffer, 0, len);
                // 记录已接收数据的长度
                currentLength += len;
                // 通知进度
                publishProgress(currentLength, totalLength);
                // 检测线程中断
                checkCancelled();
            }
        } catch (IOException e) {
            // Read and write failures become a ResponseException; the finally block closes both
            // streams in every case.
            throw new ResponseException("cannot download file ", e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(fileOutput);
        }

        return mSaveFile;
    }

    /**
     * 获取返回数据的长度
     * <p/>
     * 如果长度获取不到，则返回0。
     */
    protected int getContentLength() {
        String contentLengthString = getHeaderField("Content-Length");
        // isDigitsOnly rejects signs and spaces; a value above Integer.MAX_VALUE would make
        // parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(contentLengthString) || !TextUtils.isDigitsOnly(contentLengthString)) {
            return 0;
        }
        return Integer.parseInt(contentLengthString);
    }

    /**
     * 为总长度为0时，则不产生回调；如果两次的进度不足1%，也不产生回调。
     */
    protected void publishProgress(int currentLength, int totalLength) {
        Response.Listener listener = getListener();
        if (listener == null || totalLength <= 0) {
            return;
        }

        // Example: 5000 of 20000 bytes gives 0.25; if the last report was 0.245, the gap of 0.005
        // is under 0.01, so no callback is made.
        float progress = (float) currentLength / totalLength;
        // 进度不足1%，不用回调了
        if (progress - mLastProgress < 0.01f) {
            return;
        }
        listener.onProgressChanged(this, progress);
        mLastProgress = progress;
    }

}
