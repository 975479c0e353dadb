package com.soltanor.papertdlite;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reads every public field of R.drawable by reflection and checks that each id maps back to an
 * entry of the same name and decodes with BitmapFactory. It also checks the name of the one raw
 * resource.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyDrawableOfTheCommittedRDecodesUnderItsOwnName() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (Field drawable : R.drawable.class.getFields()) {
			// The fields are static, so the id is read with a null instance.
			int id = drawable.getInt(null);
			assertEquals(drawable.getName(), resources.getResourceEntryName(id));
			assertNotNull(drawable.getName(), BitmapFactory.decodeResource(resources, id));
		}
		assertEquals("example", resources.getResourceEntryName(R.raw.example));
	}
}
