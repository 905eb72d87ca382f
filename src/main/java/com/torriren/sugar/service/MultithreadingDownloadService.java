/*
 * Downloads one URL into a file in byte ranges, one thread per range, each writing at its own
 * offset. A shared progress counter is reported to the listener. stopDownload only sets a flag; a
 * thread that stops or fails appends its remaining range to a serialized Schedule file beside the
 * target. startDownload resumes from that file when it and the target both exist, and otherwise
 * sizes the file and splits the length.
 */
package com.torriren.sugar.service;

import com.torriren.sugar.framework.net.HttpClient2;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class MultithreadingDownloadService {
	//记录下载的总长度
	private int totalLength = 0;

	//记录下载的进度
    private int progress = 0;

    //定义下载的开始位置
    private int[] startPositions;

    //定义下载的平分字节
    private int[] bottle;

    //定义下载的线程数量
    private int threadNumber = 1;

    //下载的地址
    private String path;

    //定义下载完后保存的文件
    private File file;
    //记录下载的进度记录文件
    private File scheduleFile;

    //定义下载的进度
    private Schedule schedule;

    //定义是否停止下载
    private boolean isStop = false;

    /**
     * 下载监听者
     */
    private OnDownloadListener onDownloadListener;

    /**
     * Used only to send the broadcast when a thread hits an I/O error.
     */
    private Context context;

    //构造方法
	public MultithreadingDownloadService(OnDownloadListener ondownloadlistener
			, int threadNum, String savepath, String savename, String path, Context context){
		// The schedule file shares the target's folder and name, with .ser appended; threadNum is
		// replaced by the saved range count when resuming.
		this.onDownloadListener = ondownloadlistener;
		this.threadNumber = threadNum;
		this.file = new File(savepath, savename);
		this.scheduleFile = new File(savepath, savename+".ser");
		this.path = path;
		this.context = context;
	}

	/**
	 * 开始下载
	 */
	public void startDownload(){
		// Clears an earlier stop request so the new threads are not halted after their first
		// block.
		isStop = false;
		try
        {
            // 获取下载路径
            URL downloadur = new URL(HttpClient2.resolveUrl(path));
            // 打开网络连接
            HttpURLConnection conn = (HttpURLConnection) downloadur.openConnection();
            // 获取文件长度
            totalLength = conn.getContentLength();
			// getContentLength returns -1 when the server gives no length, which selects a single
			// thread below.
			System.out.println("--------path:--------->>"+path);
			System.out.println("-------totalLength:--------->>"+totalLength);
            // 如果文件和进度记录文件都存在
            if ((this.file).exists() && this.scheduleFile.exists())
            {
                // Resume path: the saved Schedule holds one pair per range left unfinished, and
                // the number of pairs becomes the thread count.
                FileInputStream fis = new FileInputStream(scheduleFile);
                ObjectInputStream ois = new ObjectInputStream(fis);
                // 读取对象
                schedule = (Schedule) ois.readObject();
                threadNumber = schedule.getThreadCount();
                bottle = new int[threadNumber];
                startPositions = new int[threadNumber];
                // progress restarts from the saved total, so the listener sees the combined count
                // and not only this run's bytes.
                progress = schedule.getProgress();
                ois.close();
                fis.close();
                int i;
                for (i = 0; i < bottle.length; i++)
                {
                    // Element 0 is the next byte to fetch and element 1 is the bytes still owed,
                    // matching what the threads save.
                    bottle[i] = schedule.getProgressDetail(i)[1];
                    startPositions[i] = schedule.getProgressDetail(i)[0];
                }
                // Emptied before the threads start because each thread that stops again appends a
                // new pair; keeping the old pairs would resume ranges twice.
                schedule.clear();
                for (i = 0; i < threadNumber; i++)
                {
                    new DownloadThread(startPositions[i], bottle[i]).start();
                }
            }
            else
            {
                // 初始化每个线程分到的字节数,也就是平分字节来下载，每个线程下载自己分到的字节
                if (totalLength < 0)
                {
                    // Length unknown: one thread reads until the stream ends.
                    threadNumber = 1;
                }
                bottle = new int[threadNumber];
                // 创建文件输入输出流
                RandomAccessFile accessfile = new RandomAccessFile(file, "rwd");
                // 如果文件长度大于0
                if (totalLength > 0)
                {
                    // 设置文件的长度
                    accessfile.setLength(totalLength);
                }
                // Closed at once: the file is only created and sized here, and each thread opens
                // its own handle.
                accessfile.close();

                // 每个线程平分要下载的大小
                int fragment = totalLength / threadNumber;

                int i;
                for (i = 0; i < bottle.length; i++)
                {
                    if (i == bottle.length - 1)
                    {// 如果是最后一块，有可能因为取整而出现除不尽的情况
                        // The last range takes the remainder; for example, a length of 10 over 3
                        // threads gives 3, 3 and 10 - 3*2 = 4.
                        fragment = totalLength - fragment * i;
                    }
                    // With an unknown length the single range gets Integer.MAX_VALUE, so the loop
                    // ends only when the stream does; a length of 0 gives empty ranges.
                    bottle[i] = totalLength < 0 ? Integer.MAX_VALUE : fragment;
                }
                for (i = 0; i < threadNumber; i++)
                {
                    // Passes the thread index; the thread multiplies it by the fragment to get its
                    // offset.
                    new DownloadThread(i, bottle[i], this.file).start();
                }
            }
        }
        catch (MalformedURLException e)
        {
            // A failure before any thread starts is only printed; the listener gets no call.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

	}
	/**
	 * 停止下载
	 * */
	public void stopDownload()
    {
        // Threads see the flag only after writing their next block; they then save their remaining
        // range and end.
        isStop = true;
    }

	/**
	 * Fetches from startPosition onward and writes at most fragment bytes into the shared file at
	 * that offset.
	 */
	private class DownloadThread extends Thread {
        int startPosition;
        int fragment;// 每个线程下载多少字节
        File mFile;
        InputStream is;
        RandomAccessFile accessFile;

        public DownloadThread(int threadid, int fragment,File file)
        {
            this.startPosition = threadid * fragment;
            this.fragment = fragment;
            this.mFile = file;
        }

        public DownloadThread(int startposition, int fragment)
        {
            this.startPosition = startposition;
            this.fragment = fragment;
            // Resume form: startposition is already absolute, and the file is the service's
            // target.
            this.mFile = MultithreadingDownloadService.this.file;
        }

        @Override
        public void run() {
			System.out.println("-------run::------->>");
            // Bytes this thread has written; start plus readSize and fragment minus readSize form
            // the pair saved on stop or failure.
            int readSize = 0;
            try
            {
                URL url = new URL(HttpClient2.resolveUrl(path));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				System.out.println("--------readSize::::-------->>");
                conn.setConnectTimeout(1000 * 20);
                conn.setReadTimeout(1000 * 30);
                conn.setRequestMethod("GET");
                // Requests everything from startPosition on; the read loop, not the header, limits
                // the thread to fragment bytes.
                conn.setRequestProperty("RANGE", "bytes=" + startPosition + "-");
                accessFile = new RandomAccessFile(mFile, "rwd");
                accessFile.seek(startPosition);
                is = conn.getInputStream();

                // 读到byte部数组中
                byte[] bytes = new byte[1024];
                int len = -1;
                // Each read is capped at what is left of the fragment, so a thread stops at its end.
                while (readSize < fragment && (len = is.read(bytes, 0, Math.min(bytes.length, fragment - readSize))) != -1)
                {
                    // 将bytes字节数组写入文件
                    accessFile.write(bytes, 0, len);
                    // Locks the class object, so updates to progress and listener calls are
                    // serialized across all instances; onDownload runs on this download thread.
                    synchronized (MultithreadingDownloadService.class)
                    {
                        progress += len;
                        readSize += len;
                        onDownloadListener.onDownload(progress, totalLength);
                    }
                    if (isStop)
                    {
                        synchronized (MultithreadingDownloadService.class)
                        {
                            // Null on a first run; a resumed run reuses the schedule read from
                            // disk.
                            if (schedule == null)
                            {
                                schedule = new Schedule();
                            }
                            // 保存进度
                            schedule.setProgress(progress);
                            // 保存进度详情
                            schedule.setProgressDetail(new int[] { startPosition + readSize, fragment - readSize });
                            // Each stopping thread rewrites the whole file with every pair added
                            // so far, so the last one to write saves them all.
                            FileOutputStream fos = new FileOutputStream(scheduleFile);
                            ObjectOutputStream oos = new ObjectOutputStream(fos);
                            oos.writeObject(schedule);
                            oos.close();
                        }
                        break;
                    }
                }
                accessFile.close();
                is.close();

            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
            	// Any I/O error sends the "com.torriren.yun.DOWNLOAD" broadcast that UpdateService listens for. The range is
            	// then saved the same way as on stop, so the download can resume.
            	context.sendBroadcast(new Intent("com.torriren.yun.DOWNLOAD"));
                e.printStackTrace();
                // 如果发生异常就保存到文件中
                if (accessFile != null)
                {
                    try
                    {
                        accessFile.close();
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }
                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }

                synchronized (MultithreadingDownloadService.class)
                {
                    if (schedule == null)
                    {
                        schedule = new Schedule();
                    }

                    schedule.setProgress(progress);// 保存进度
                    schedule.setProgressDetail(new int[] { startPosition + readSize, fragment - readSize });
                    try
                    {
                        FileOutputStream fos = new FileOutputStream(scheduleFile);
                        ObjectOutputStream oos = new ObjectOutputStream(fos);
                        oos.writeObject(schedule);
                        oos.close();
                    }
                    catch (FileNotFoundException e1)
                    {
                        e1.printStackTrace();
                    }
                    catch (IOException e2)
                    {
                        e2.printStackTrace();
                    }
                }
            }
            finally
            {
                synchronized (MultithreadingDownloadService.class)
                {
                    // Runs on every exit path and drops the schedule once at most 1024 bytes
                    // remain, for example total 5000 with progress 4000. With an unknown length of
                    // -1 the check always holds, so no resume data is kept.
                    if (scheduleFile.exists() && scheduleFile.isFile() && (totalLength - progress <= 1024))
                    {
                        scheduleFile.delete();
                    }
                }
            }
            super.run();
        }
    }

	/**
	 * Serialized into the .ser file; progressDetail holds one [next start, bytes left] pair per
	 * saving thread, in the order they saved.
	 */
	private static class Schedule implements Serializable {
        private static final long serialVersionUID = 1L;
        private int progress;
        private ArrayList<int[]> progressDetail = new ArrayList<int[]>();

        public void setProgress(int i)
        {
            this.progress = i;
        }

        public int getProgress()
        {
            return this.progress;
        }

        public void setProgressDetail(int[] startposition_fragment)
        {
            progressDetail.add(startposition_fragment);
        }

        public int[] getProgressDetail(int index)
        {
            return progressDetail.get(index);
        }

        public int getThreadCount()
        {
            return progressDetail.size();
        }

        public void clear()
        {
            progressDetail.clear();
        }
    }
	
	/**
	 * 下载监听接口
	 */
	public interface OnDownloadListener {
		/**
		 * Called on a download thread under the class lock after each block, with the running
		 * total and the server's length, which is -1 when unknown.
		 */
		void onDownload(int progress, int totalLength);
	}
}
