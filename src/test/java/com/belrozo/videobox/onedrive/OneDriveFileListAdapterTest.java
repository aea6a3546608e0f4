/*
 * Tests the file-list adapter over a temporary folder set as the onedrive.root system property,
 * holding docs/a.txt and readme.txt. A dynamic proxy records each listener call as a method name
 * plus its arguments. await runs the main looper until a wanted event arrives, so asynchronous
 * listing and downloads can be checked in order. The cases cover browsing then picking a file, a
 * sign-in error, and opening a folder that does not exist.
 */
package com.belrozo.videobox.onedrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.cmmlib.AppUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFileListListener;

@RunWith(RobolectricTestRunner.class)
public class OneDriveFileListAdapterTest {
	@Rule
	public TemporaryFolder drive = new TemporaryFolder();
	private final List<String> events = new ArrayList<String>();
	private Object[] lastArgs;
	private final OneDriveFileListAdapter adapter = new OneDriveFileListAdapter();

	@Before
	public void setUp() throws Exception {
		drive.newFolder("docs");
		Files.write(drive.newFile("docs/a.txt").toPath(), "in docs".getBytes());
		Files.write(drive.newFile("readme.txt").toPath(), "hello drive".getBytes());
		System.setProperty("onedrive.root", drive.getRoot().getPath());
		adapter.init(Robolectric.buildActivity(ZMActivity.class).setup().get(),
				(ZMFileListListener) Proxy.newProxyInstance(getClass().getClassLoader(),
						new Class<?>[] { ZMFileListListener.class }, (proxy, m, args) -> {
							// Each event reads like onStarted[true, null]: the method name
							// followed by its argument list. The assertions match on that text by
							// prefix.
							events.add(m.getName() + (args == null ? "" : Arrays.asList(args)));
							lastArgs = args;
							return null;
						}));
		events.clear(); // a sign-in kept from an earlier test is re-checked here
	}

	/** Runs the main looper until an event starting with prefix arrives. */
	private void await(String prefix) throws Exception {
		// Polls for up to five seconds, running pending main-looper tasks on each round. If the
		// time runs out, it fails and reports the events seen so far.
		for (long end = System.currentTimeMillis() + 5000; events.stream().noneMatch(e -> e.startsWith(prefix));) {
			assertTrue("no " + prefix + " in " + events, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Clearing after a match lets the next await wait for a fresh event with the same prefix.
		events.clear();
	}

	@Test
	public void browsesAndPicksFile() throws Exception {
		adapter.login();
		assertEquals(Arrays.asList("onStarting", "onStarted[true, null]"), events);
		assertTrue(adapter.openDir("/"));
		await("onRefresh");
		assertEquals(2, adapter.getCount());
		adapter.openEntry(adapter.getItem(0)); // folders come first
		await("onRefresh");
		assertEquals("/docs", adapter.getCurrentDirPath());
		assertEquals("a.txt", adapter.getItem(0).getName());
		assertTrue(adapter.onBackPressed());
		await("onRefresh");
		assertTrue(adapter.isRootDir());
		adapter.openEntry(adapter.getItem(1));
		await("onSelectedFile");
		// The selected-file event carries the local path of the downloaded copy as its first
		// argument.
		File local = new File((String) lastArgs[0]);
		assertEquals(new File(AppUtil.getCachePath()), local.getParentFile());
		assertEquals("hello drive", new String(Files.readAllBytes(local.toPath())));
	}

	@Test
	public void authErrorReachesListener() {
		System.clearProperty("onedrive.root");
		adapter.login();
		// get(1) skips onStarting, which comes first, as the browsing test shows.
		assertTrue(events.toString(), events.get(1).startsWith("onStarted[false, No drive"));
	}

	@Test
	public void missingFolderFails() throws Exception {
		adapter.login();
		adapter.openDir("/missing");
		await("onOpenDirFailed[Folder not found: /missing");
	}
}
