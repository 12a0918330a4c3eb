package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.SharedRotationsHandler;
import standin.StandInServer;

/** The shared rotations of sichtsystem_erstellen, served by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SharedRotationsTest {

	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
		SharedRotationsHandler.ROTATIONS.clear();
		SharedRotationsHandler.ROTATIONS.add("S<TxB>N<TxB>Frei<TxB>");
		SharedRotationsHandler.ROTATIONS.add("F<TxB>S<TxB>N<TxB>Frei<TxB>");
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("http.nonProxyHosts");
		server.stop(0);
	}

	/** Taps "Online" and waits for the list of shared rotations. */
	private ListView fetch(sichtsystem_erstellen screen) throws Exception {
		screen.findViewById(R.id.button1).performClick();
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().findViewById(R.id.list) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
	}

	@Test
	public void sharedRotationsAreListedAndOneIsTakenOver() throws Exception {
		sichtsystem_erstellen screen = ShiftRotationTest.open();
		ListView list = fetch(screen);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("F,S,N,Frei", list.getAdapter().getItem(0));
		assertEquals("S,N,Frei", list.getAdapter().getItem(1));
		assertEquals("Total: 2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView2)).getText().toString());

		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		assertEquals(4, sichtsystem_erstellen.shiftEntries.size());
		assertEquals(ShiftRotationTest.date(3) + "<TxB>N", sichtsystem_erstellen.shiftEntries.get(2));
		assertEquals("N", ShiftRotationTest.shift(ShiftRotationTest.cell(screen, 3)));
	}

	@Test
	public void deletingASharedRotationStaysClosedToOthers() throws Exception {
		sichtsystem_erstellen screen = ShiftRotationTest.open();
		ListView list = fetch(screen);
		Dialog online = ShadowDialog.getLatestDialog();
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0));
		assertEquals(online, ShadowDialog.getLatestDialog());
		assertEquals(2, SharedRotationsHandler.ROTATIONS.size());
	}
}
