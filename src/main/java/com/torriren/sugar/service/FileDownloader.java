/*
 * Downloads one URL into a local file with several threads, each writing its own byte range, and
 * keeps a serialized DownloadState file so an interrupted download can resume. start() hands a
 * DownloadStarter to the shared thread pool, which sizes the blocks and launches the
 * DownloadThreads. The threads share downloadedBytes, progress and the state file under a lock on
 * the FileDownloader class, which is held across every instance, and they post progress messages
 * through progressHandler. pause() sets a flag that each thread checks after every chunk; the
 * thread then saves its remaining block to the state file.
 */
package com.torriren.sugar.service;

import com.torriren.sugar.framework.net.HttpClient2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 下载文件
 *
 */
public class FileDownloader {

    /**
     * @param listener 下载进度监听
     * @param threads  线程数量
     * @param path     下载保持文件路径
     * @param fileName 保持文件名称
     * @param url      下载文件URL
     * @param context  上下文参数
     */
    public FileDownloader(ProgressListener listener, int threads, String path, String fileName, String url, Context context) {
        this.listener = listener;
        this.threadCount = threads;
        // The state file sits beside the target with a .ser suffix; DownloadStarter resumes only
        // when both files exist.
        targetFile = new File(path, fileName);    //创建下载路径和文件
        stateFile = new File(path, fileName + ".ser");    //创建下载状态文件
        this.url = url;
        this.context = context;
    }

    /**
     * Leaves url, both files, listener and context null; these package-private fields must be set
     * before start().
     */
    public FileDownloader() {
    }

    /**
     * Loaded by DownloadStarter on resume, then refilled by each DownloadThread with its remaining
     * block when it pauses or fails.
     */
    DownloadState progress;  //下载进度
    /**
     * 下载监听
     */
    public interface ProgressListener {
        /**
         * Called on the handler's thread with bytes downloaded so far across all threads and the
         * total length taken from the content length.
         */
        public void onProgress(int progress, int length);
    }
    ProgressListener listener;
    int threadCount = 1;    //线程数量
    File targetFile; //保持文件
    File stateFile;  //下载状态文件

    Context context;
    /**
     * 下载状态
     */
    public static class DownloadState implements Serializable {

        //下载进度
        private int downloaded;

        /**
         * Holds the total across all threads at the moment of the last save, not a per-block
         * count.
         */
        public void setDownloaded(int downloaded) {
            this.downloaded = downloaded;
        }

        public int getDownloaded() {
            return downloaded;
        }

        //下载块集合(下载点，下载大小)
        private ArrayList<int[]> blocks = new ArrayList<int[]>();

        /**
         * Each block is a pair of next byte offset and bytes still to fetch, stored in the order
         * threads save them, not by block index.
         */
        public void addBlock(int[] block) {
            blocks.add(block);
        }

        public int[] getBlock(int index) {
            return blocks.get(index);
        }

        public int getBlockCount() {
            return blocks.size();
        }

        public void clearBlocks() {
            blocks.clear();
        }

    }
    /**
     * 下载线程
     */
    class DownloadThread extends Thread {
        //下载起始位置
        int start;
        //本块需要下载的大小
        int end;
        //输入流
        InputStream inputStream;

        RandomAccessFile outputFile;

        /**
         * Target file; the resume constructor takes the downloader's targetFile.
         */
        File file;

        /**
         * @param index     第index块
         * @param blockSize 每块大小
         * @param file      文件
         */
        public DownloadThread(int index, int blockSize, File file) {
            this.start = index * blockSize;
            this.end = blockSize;
            this.file = file;
        }

        /**
         * Resume form: start is the saved next offset, and end, despite its name, is the number of
         * bytes still to read from there.
         */
        public DownloadThread(int start, int end) {
            this.start = start;
            this.end = end;
            this.file = targetFile;
        }

        @Override
        public void run() {
            Logger.error("THService", "-------run::------->>");
            // Counts only this thread's bytes, starting at 0 even on resume, so it is compared
            // with end as a length.
            int readSize = 0; //读取大小
            try {
                //下载http连接
                HttpURLConnection conn;

                // Each thread opens its own connection; the Range header asks for everything from
                // start onward, and the loop below stops itself after end bytes.
                URL url2 = new URL(HttpClient2.resolveUrl(url));
                conn = (HttpURLConnection) url2.openConnection();
                System.out.println("--------readSize::::-------->>");
                //连接超时时间
                conn.setConnectTimeout(20 * 1000);
                //读取超时时间
                conn.setReadTimeout(30 * 1000);
                //请求方法:GET
                conn.setRequestMethod("GET");
                //设置下载起始位置
                conn.setRequestProperty("RANGE", "bytes=" + start + "-");

                // rwd mode writes each content update to the device before write returns.
                outputFile = new RandomAccessFile(file, "rwd");
                //移动文件指针到start位置
                outputFile.seek(start);
                //获取输入流
                inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                // Each read is capped at the bytes left in this block; e.g. end 2500 allows reads
                // of at most 1024, 1024 and 452 before readSize reaches end.
                int hasRead = 0;
                //当前指针没有超过位置
                while (readSize < end && (hasRead = inputStream.read(buffer, 0, Math.min(buffer.length, end - readSize))) != -1) {
                    //把读的内容写到本地文件里
                    outputFile.write(buffer, 0, hasRead);
                    // The shared counter update and the message are done under the class lock, so
                    // arg1 carries the running total of all threads.
                    synchronized (FileDownloader.class) {
                        downloadedBytes += hasRead;
                        readSize += hasRead;
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = downloadedBytes;
                        msg.arg2 = totalLength;
                        progressHandler.sendMessage(msg);
                    }
                    //暂停已经给退出
                    if (paused) {
                        //保持下载状态
                        synchronized (FileDownloader.class) {
                            // The first thread to pause creates the state, later ones add their
                            // block, and each rewrites the whole file with every block gathered so
                            // far.
                            if (progress == null) {
                                progress = new DownloadState();
                            }
                            progress.setDownloaded(downloadedBytes);
                            // Example: start 1000, end 500 and readSize 200 save the block {1200,
                            // 300}.
                            progress.addBlock(new int[]{start + readSize, end - readSize});
                            FileOutputStream fos = new FileOutputStream(stateFile);
                            ObjectOutputStream oos = new ObjectOutputStream(fos);
                            oos.writeObject(progress);
                            oos.close();
                        }
                        break;
                    }
                }
                outputFile.close();
                inputStream.close();
                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                //保持异常中断的数据信息
                context.sendBroadcast(new Intent("com.torriren.yun.DOWNLOAD"));
                e.printStackTrace();
                // Both streams are closed here because the exception skipped the normal close
                // after the loop.
                if (outputFile != null) {
                    try {
                        outputFile.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                // The remaining block is saved the same way as on pause, so a later start can
                // resume from it.
                synchronized (FileDownloader.class) {
                if (progress == null) {
                    progress = new DownloadState();
                }
                progress.setDownloaded(downloadedBytes);
                progress.addBlock(new int[]{start + readSize, end - readSize});
                //保存下载状态
                try {
                    FileOutputStream fos = new FileOutputStream(stateFile);
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(progress);
                    oos.close();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                }
            } finally {
                synchronized (FileDownloader.class) {
                    // Runs after every thread ends; e.g. total 50000 with 49200 downloaded leaves
                    // 800, which is within 1024, so the state file is removed and the next start
                    // begins fresh.
                    if (stateFile.exists() && stateFile.isFile() && totalLength - downloadedBytes <= 1024) {
                        stateFile.delete();
                    }
                }
            }
            super.run();
        }
    }

    /**
     * Built during construction with the no-argument Handler constructor, so it binds to the
     * looper of the thread that creates the FileDownloader.
     */
    Handler progressHandler = new DownloadHandler(this);

    public void start() {
        // Cleared before queueing the starter so the threads it launches do not stop after their
        // first chunk.
        paused = false;
        //下载线程启动
        ThreadPool.executor.execute(new DownloadStarter(this));
    }

    int totalLength = 0;   //文件总长度
    int[] blockSizes;    //每一块的下载大小
    int downloadedBytes = 0; //下载了的长度
    /**
     * Block start offsets, filled only on the resume path.
     */
    int[] blockStarts;
    String url;
    /**
     * Checked by each DownloadThread after every chunk; once set, each running thread saves its
     * block and leaves its loop.
     */
    private boolean paused = false;

    public void pause() {
        paused = true;
    }

}
