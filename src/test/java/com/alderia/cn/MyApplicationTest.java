/*
 * Robolectric test that the manifest's application is MyApplication and that starting it set up
 * both image stacks: the singleton with the image loader and bitmap helper, and Fresco's pipeline.
 */
package com.alderia.cn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alderia.cn.activity.JWBCApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void theManifestsApplicationRunsBothSetUps() {
        // Robolectric creates the manifest's application before the test runs, so its onCreate has
        // already finished here.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // the older set-up: the singleton, the image loader and the bitmap helper
        assertSame(app, JWBCApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(JWBCApplication.getBitmapResource(R.mipmap.ic_launcher));
        // the current one: Fresco's pipeline
        assertTrue(Fresco.hasBeenInitialized());
    }
}
