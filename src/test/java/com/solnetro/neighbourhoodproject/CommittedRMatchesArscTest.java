package com.solnetro.neighbourhoodproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import com.solnetro.neighbourhoodproject.R;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Guards public.xml: every resource aapt built must sit on the id the committed R.java gives
 * its name, and no other resource may sit on an R.java id whose resource is not (yet) in res/.
 */
@RunWith(RobolectricTestRunner.class)
public class CommittedRMatchesArscTest {
	private static final String PKG = "com.solnetro.neighbourhoodproject";

	@Test
	public void everyRFieldIsEitherAbsentOrOnItsOwnId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		List<String> problems = new ArrayList<>();
		int present = 0;
		for (Class<?> typeClass : R.class.getDeclaredClasses()) {
			String type = typeClass.getSimpleName();
			// styleable entries are attribute indices and int arrays, not resource ids.
			if (type.equals("styleable")) continue;
			for (Field f : typeClass.getDeclaredFields()) {
				// Only static int fields are resource ids.
				if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
				int rId = f.getInt(null);
				int actual = res.getIdentifier(f.getName(), type, PKG);
				// getIdentifier returns 0 when the name is not in the built resources.
				if (actual != 0) {
					present++;
					if (actual != rId) {
						problems.add(type + "/" + f.getName() + ": R.java 0x" + Integer.toHexString(rId)
						    + " but arsc 0x" + Integer.toHexString(actual));
					}
				} else {
					try {
						// An absent name's id must resolve to nothing; getResourceName throws
						// NotFoundException when the id is unused.
						String squatter = res.getResourceName(rId);
						problems.add(type + "/" + f.getName() + " (not in res/): its R.java id 0x"
						    + Integer.toHexString(rId) + " is taken by " + squatter);
					} catch (Resources.NotFoundException expected) {
						// fine: resource not defined yet, id unused
					}
				}
			}
		}
		assertEquals(String.join("\n", problems), 0, problems.size());
		// This guards against a vacuous pass when resources did not load: more than 10 names must
		// be found.
		assertTrue("no R.java resource found in arsc at all", present > 10);
		System.out.println("R.java resources present in arsc with matching ids: " + present);
	}
}
