/*
 * Checks the PC300 frame parser and the controller's session handling. Frames are built with
 * Verifier.buildFrame and appended byte by byte to the static Receive.originalData buffer.
 * AnalyseData.analyse then consumes complete frames from that buffer and appends parsed results to
 * the static DataType.PARALIST. Both lists are static, so setUp clears the buffer and resets
 * DataType, and tearDown stops any controller session and resets again. The reconnect test runs
 * the controller's reader over a piped stream and records every message posted to a main-looper
 * handler.
 */
package com.torriren.sugar.devices;

import android.os.Handler;
import android.os.Looper;

import com.fennolor.pc300.AnalyseData;
import com.fennolor.pc300.DataType;
import com.fennolor.pc300.Receive;
import com.fennolor.pc300.Verifier;
import com.torriren.sugar.view.machine.Pc300Controller;
import com.torriren.sugar.view.machine.StreamSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Frames from the PC300 monitor are checked and parsed into sugar, pressure and SpO2
 * results.
 */
@RunWith(RobolectricTestRunner.class)
public class Pc300ParsingTest {

    @Before
    public void setUp() {
        // Leftover bytes from an earlier test would otherwise be parsed in this one.
        Receive.originalData.clear();
        DataType.init();
    }

    @After
    public void tearDown() {
        Pc300Controller.stop();
        DataType.init();
    }

    /**
     * Appends in order, as bytes would arrive from the link; nothing is parsed until analyse runs.
     */
    private static void feed(byte... bytes) {
        for (byte b : bytes) {
            Receive.originalData.add(b);
        }
    }

    @Test
    public void resultsAreParsedFromFrames() {
        // 5.6 mmol/L: status 0x00, then the digits 0x00 0x56.
        feed(Verifier.buildFrame((byte) 0x73, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x56));
        // Pressure result 120/80, pulse 72.
        feed(Verifier.buildFrame((byte) 'C', (byte) 0x00, (byte) 0x00, (byte) 120, (byte) 0x00, (byte) 80, (byte) 72));
        // SpO2 97 %, pulse 70 + 1, finger in.
        feed(Verifier.buildFrame((byte) 0x53, (byte) 0x00, (byte) 97, (byte) 70, (byte) 1, (byte) 12, (byte) 0x00));

        // One call parses all three queued frames.
        new AnalyseData().analyse();

        // Results come out in feed order: sugar, pressure, SpO2.
        assertEquals(3, DataType.PARALIST.size());
        DataType.PARA sugar = DataType.PARALIST.get(0);
        assertEquals(12292, sugar.type);
        assertEquals("0", sugar.data1);
        assertEquals("5.6", sugar.data2);
        DataType.PARA pressure = DataType.PARALIST.get(1);
        assertEquals(12290, pressure.type);
        assertEquals("1", pressure.data2);
        assertEquals("120", pressure.data3);
        assertEquals("80", pressure.data4);
        assertEquals("72", pressure.data5);
        DataType.PARA spo2 = DataType.PARALIST.get(2);
        assertEquals(12289, spo2.type);
        assertEquals("97", spo2.data1);
        assertEquals("71", spo2.data2);
        // An empty buffer shows every fed byte was consumed, so no frame can be parsed twice.
        assertEquals(0, Receive.originalData.size());
    }

    @Test
    public void brokenAndIncompleteFramesWait() {
        // A frame recorded from the monitor passes the CRC check.
        feed((byte) 0xAA, (byte) 0x55, (byte) 0x0F, (byte) 0x07, (byte) 0x02, (byte) 0x1A, (byte) 0x19,
                (byte) 0x18, (byte) 0x17, (byte) 0x1A, (byte) 0x4C);
        // checkIntactCnt counts the complete frames in the buffer that pass the CRC check.
        assertEquals(1, Verifier.checkIntactCnt(Receive.originalData));

        Receive.originalData.clear();
        byte[] sugar = Verifier.buildFrame((byte) 0x73, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x56);
        byte[] broken = sugar.clone();
        // Flipping the lowest bit of the last byte leaves the length unchanged but breaks the
        // check.
        broken[broken.length - 1] ^= 0x01;
        // Noise, a frame with a wrong CRC, then half of a good frame.
        feed((byte) 0x12, (byte) 0x34);
        feed(broken);
        feed(sugar[0], sugar[1], sugar[2], sugar[3]);
        // Noise, a broken frame and half a frame add up to no intact frame.
        assertEquals(0, Verifier.checkIntactCnt(Receive.originalData));
        new AnalyseData().analyse();
        // Nothing is parsed, yet the half frame stays buffered; the next call completes it.
        assertEquals(0, DataType.PARALIST.size());

        // The rest of the frame arrives.
        for (int i = 4; i < sugar.length; i++) {
            // Appends bytes 4 onward, finishing the frame cut after its first four bytes.
            Receive.originalData.add(sugar[i]);
        }
        new AnalyseData().analyse();
        // Only the completed frame yields a result; the noise and the broken frame yield none.
        assertEquals(1, DataType.PARALIST.size());
        assertEquals("5.6", DataType.PARALIST.get(0).data2);
    }

    @Test
    public void reconnectingTheMonitorReportsNoDisconnectUntilTheNewSessionStops() throws Exception {
        List<Integer> shown = new ArrayList<>();
        // Records each message's what in posting order, so disconnect reports (what 514) can be
        // counted.
        Handler screen = new Handler(Looper.getMainLooper(), msg -> shown.add(msg.what));
        // The monitor's link stays open and silent until the test closes it.
        PipedOutputStream monitor = new PipedOutputStream();
        // Counts closes of the link; the test waits up to two seconds for two of them at the end.
        CountDownLatch readersClosed = new CountDownLatch(2);
        PipedInputStream link = new PipedInputStream(monitor) {
            @Override
            public void close() throws IOException {
                super.close();
                readersClosed.countDown();
            }
        };
        Pc300Controller.start(link, new StreamSender(null), screen);
        // recvThread holds the current session's reader, so it is read right after each start to
        // keep both threads.
        Thread first = Pc300Controller.recvThread;
        // Connecting again replaces the running session: its reader ends without a disconnect.
        Pc300Controller.start(link, new StreamSender(null), screen);
        Thread second = Pc300Controller.recvThread;
        // Joining before idling the main looper lets any message the old reader posted be
        // delivered before the check.
        first.join(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isAlive());
        assertFalse(shown.toString(), shown.contains(514));
        // Stopping the new session still reports the disconnect, once.
        Pc300Controller.stop();
        second.join(2000);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one 514 after stop, all of it from the second session.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, 514));
        monitor.close();
        readersClosed.await(2, TimeUnit.SECONDS);
        // Resets the static Bluetooth state so later tests in the same process start from true.
        Receive.BLUETOOTH_STATE = true;
    }
}
