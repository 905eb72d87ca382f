/*
 * Prepares and launches a multi-threaded download on a pool thread. It reads the content length
 * from the server. It then either resumes from the DownloadState serialized in the state file, or
 * starts over: it deletes both files, presizes the target and splits the length into threadCount
 * blocks. Each block gets its own DownloadThread, and all of them share the downloader's counters.
 * Any exception pauses the downloader, posts message 0 to the handler after 500 ms and sends the
 * failure broadcast.
 */
package com.torriren.sugar.service;

import com.torriren.sugar.framework.net.HttpClient2;

import android.content.Intent;

import com.torriren.sugar.framework.util.Logger;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadStarter implements Runnable {
    final FileDownloader downloader;

     DownloadStarter(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public void run() {
        boolean needRestart = true;
        try {
            URL getPathUrl = new URL(HttpClient2.resolveUrl(downloader.url));
            HttpURLConnection pathConn = (HttpURLConnection) getPathUrl.openConnection();
            //文件总长度
            downloader.totalLength = pathConn.getContentLength();
            // Only the headers are needed here; getContentLength returns -1 when the server sends
            // no length, which is why presizing below is guarded by a positive check.
            pathConn.disconnect();

            Logger.error("DownloadService", "--------path:--------->>" + downloader.url);
            Logger.error("DownloadService", "-------totalLength:--------->>" + downloader.totalLength);

            needRestart = true;
            //如果保存文件和下载状态文件都存在
            if (downloader.targetFile.exists() && downloader.stateFile.exists()) {
                //输入流读取上次下载的数据--- 比如上次下载没有完成退出
                FileInputStream fis = new FileInputStream(downloader.stateFile);
                ObjectInputStream ois = new ObjectInputStream(fis);
                // Resume is chosen only when both files exist and the state deserializes; a read
                // failure falls through to a fresh start with both files deleted.
                try {
                    //读取到当下载的数据状态
                    downloader.progress = (FileDownloader.DownloadState) ois.readObject();
                    ois.close();
                    fis.close();
                    needRestart = false;
                } catch (Exception e) {
                    //读取序列化的时候发生错误，需要重新开始进行
                    e.printStackTrace();
                    needRestart = true;
                }
            }
            if (needRestart) {
                //第一次下载 删除保存文件
                downloader.targetFile.delete();
                downloader.stateFile.delete();
                downloader.blockSizes = new int[downloader.threadCount];

                RandomAccessFile randomOut = new RandomAccessFile(downloader.targetFile, "rwd");
                if (downloader.totalLength > 0) {
                    // Preallocating the full length lets each thread seek to its own offset and
                    // write in parallel; with an unknown length the file is left empty.
                    randomOut.setLength(downloader.totalLength);
                }
                randomOut.close();
                //每线程应该下载的大小
                int eachThreadSize = downloader.totalLength / downloader.threadCount;
                for (int threadId = 0; threadId < downloader.blockSizes.length; threadId++) {
                    // Example: totalLength 1000 and 3 threads give 333 per block, and the last
                    // block takes 1000 - 333 * 2 = 334, so the blocks add up to the total.
                    if (threadId == downloader.blockSizes.length - 1) {
                        //最后一个线程下载剩余部分
                        eachThreadSize = downloader.totalLength - eachThreadSize * threadId;
                    }
                    downloader.blockSizes[threadId] = eachThreadSize;
                }
                for (int i = 0; i < downloader.threadCount; i++) {
                    // DownloadThread is an inner class, so each one is created through this
                    // downloader and shares its fields; this form takes the block index and block
                    // size.
                    downloader.new DownloadThread(i, downloader.blockSizes[i], downloader.targetFile).start();
                }
            } else {
                // On resume the block count comes from the saved state rather than the
                // constructor, and each saved block is a pair of next offset and bytes left.
                downloader.threadCount = downloader.progress.getBlockCount();
                downloader.blockSizes = new int[downloader.threadCount];
                downloader.blockStarts = new int[downloader.threadCount];
                downloader.downloadedBytes = downloader.progress.getDownloaded(); //下载进度
                for (int i = 0; i < downloader.blockSizes.length; i++) {
                    //每块剩余大小和起始位置
                    downloader.blockSizes[i] = downloader.progress.getBlock(i)[1];
                    downloader.blockStarts[i] = downloader.progress.getBlock(i)[0];
                }
                // Saved blocks are cleared before the new threads start, so blocks saved on their
                // next pause or failure replace the old ones instead of piling onto them.
                downloader.progress.clearBlocks();
                for (int i = 0; i < downloader.threadCount; i++) {
                    downloader.new DownloadThread(downloader.blockStarts[i], downloader.blockSizes[i]).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloader.pause();
            // Message 0 makes DownloadHandler request write permission half a second later.
            downloader.progressHandler.sendEmptyMessageDelayed(0, 500);
            downloader.context.sendBroadcast(new Intent("com.torriren.yun.DOWNLOAD"));
        }
    }
}
