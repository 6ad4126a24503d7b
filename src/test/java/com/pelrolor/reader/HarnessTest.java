package com.pelrolor.reader;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HarnessTest {
    @Test
    public void applicationStarts() {
        assertSame(RuntimeEnvironment.getApplication(), ReaderApplication.getInstance());
    }
}
