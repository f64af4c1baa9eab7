/*
 * Starts the app as the launcher does and follows its splash screen. Lead pictures from the server
 * are shown in a pager, and swiping past the last one opens the welcome screen. A server error, an
 * empty picture list or no network skips straight to it. Two screens are rendered to PNG files;
 * the test that changes the global base address restores it in a finally block.
 */
package com.solnetro.neighbourhoodproject.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.solnetro.neighbourhoodproject.Constant;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.login.RegistActivity;
import com.solnetro.neighbourhoodproject.utils.AsyncTaskUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The launcher activity of the manifest, its lead pictures, then the welcome screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends ServerTest {

	/** Starts the activity the manifest names as launcher, as the home screen does. */
	private Activity launch() throws Exception {
		// The launcher activity is resolved from the manifest, so the test follows whatever
		// activity the manifest declares. The same intent, with the resolved class name set, is
		// passed to the built activity.
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
		main.setClassName(app, ri.activityInfo.name);
		return Robolectric.buildActivity(Class.forName(ri.activityInfo.name).asSubclass(Activity.class), main).setup().get();
	}

	@Test
	public void showsTheLeadPicturesThenSwipingPastTheLastOpensTheWelcomeScreen() throws Exception {
		// A file cached earlier that the server no longer lists. The pager count must still equal
		// the server's rows, so this file is not shown.
		File cached = new File(Environment.getExternalStorageDirectory() + Constant.SPLASH_DIR, "9.jpg");
		cached.getParentFile().mkdirs();
		cached.createNewFile(); // 上次缓存、服务器已不再给的图片
		Activity splash = launch();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_splash);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(server.state().rows("leadpics").size(), pager.getAdapter().getCount());
		assertNotNull(((BitmapDrawable) ((ImageView) pager.findViewById(R.id.iv_item_leadpic)).getDrawable()).getBitmap());
		screenshot(splash, "splash");

		// Jumps to the last page without animation. A fake drag of -300 pixels then pulls the
		// content left, past the last page.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		pager.beginFakeDrag();
		pager.fakeDragBy(-300);
		pager.endFakeDrag();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(RegistActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The welcome screen is built separately for its screenshot; finishing it through the
		// application must mark it finishing.
		Activity welcome = Robolectric.buildActivity(RegistActivity.class).setup().get();
		screenshot(welcome, "welcome");
		MainApplication.getInstance().finishActivity(welcome);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void withoutPicturesFromTheServerOpensTheWelcomeScreen() throws Exception {
		String url = AsyncTaskUtil.BaseUrl;
		// Requests built from this base address go to a path the stub server answers with an
		// error. It is restored in finally, so later tests are unaffected even if an assertion
		// fails.
		AsyncTaskUtil.BaseUrl = server.url() + "/gone?a="; // 服务器回答出错
		try {
			opensTheWelcomeScreen(launch());
			// The loading dialog is no longer showing once the welcome screen has been opened.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			AsyncTaskUtil.BaseUrl = url;
		}
		// With every lead picture removed, the server list is empty and the splash screen moves
		// on.
		server.state().rows("leadpics").forEach(o -> server.state().remove("leadpics", o));
		opensTheWelcomeScreen(launch());
	}

	private static void opensTheWelcomeScreen(Activity splash) {
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		started(splash, RegistActivity.class);
	}

	@Test
	public void withoutNetworkOrCachedPicturesOpensTheWelcomeScreenAtOnce() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the welcome screen's intent is already present right after
		// launch, with no wait.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = launch();
		assertEquals(RegistActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/** What the screen shows, as a PNG under target/screens/. */
	private static void screenshot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		// The decor view is measured and laid out at a fixed 480 by 800 and drawn into a bitmap of
		// the same size. The NATIVE graphics mode on this class makes the drawing produce real
		// pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The quality argument is ignored for PNG, which is lossless.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
