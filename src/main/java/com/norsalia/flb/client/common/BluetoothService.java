/*
 * Holds one printer link whose socket, stream and state are guarded by this object's lock. connect
 * clears any old link and opens the socket on a new thread; only when that thread finishes and its
 * attempt is still current does it publish the socket and switch to STATE_CONNECTED. write drops
 * bytes unless connected, and a failed write tears the link down.
 */
package com.norsalia.flb.client.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A Bluetooth serial (SPP) link to a ticket printer: connect to a device, then write bytes while
 * the state is STATE_CONNECTED.
 */
public class BluetoothService {
	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothSocket socket;
	private OutputStream out;
	private int state = STATE_NONE;
	/**
	 * Counts attempts: connect and stop both raise it, so a connecting thread whose number no
	 * longer matches knows it was replaced. From zero, connect calls stop (1) and takes 2; a stop
	 * before the socket opens makes it 3, and the thread then closes its own socket.
	 */
	private int generation;

	public synchronized int getState() {
		return state;
	}

	/** Connects to the device on a background thread. */
	public synchronized void connect(final BluetoothDevice device) {
		stop();
		state = STATE_CONNECTING;
		final int gen = ++generation;
		new Thread(new Runnable() {
			@Override
			public void run() {
				BluetoothSocket s = null;
				try {
					BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
					if (adapter != null) {
						adapter.cancelDiscovery();
					}
					s = device.createRfcommSocketToServiceRecord(SPP_UUID);
					// Blocks until connected or failed; stop cannot interrupt it, which is why the
					// generation check follows.
					s.connect();
					synchronized (BluetoothService.this) {
						if (gen != generation) {
							s.close();
							return;
						}
						socket = s;
						out = s.getOutputStream();
						state = STATE_CONNECTED;
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (s != null) {
						try {
							s.close();
						} catch (IOException ignored) {
						}
					}
					synchronized (BluetoothService.this) {
						// A stale attempt's failure must not reset the state of a newer attempt.
						if (gen == generation) {
							state = STATE_NONE;
						}
					}
				}
			}
		}).start();
	}

	/** Writes the bytes to the printer; nothing happens unless connected. */
	public synchronized void write(byte[] bytes) {
		if (state != STATE_CONNECTED || out == null) {
			return;
		}
		try {
			out.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			stop();
		}
	}

	public synchronized void stop() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		socket = null;
		out = null;
		state = STATE_NONE;
		generation++;
	}
}
