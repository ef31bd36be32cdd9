package com.selsarix.operate6_0.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.LayoutSpec;
import com.selsarix.operate6_0.model.Panel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ContainerManagerTest {

    private static final String PAGE = "{\"type\":\"Expander\",\"id\":\"\",\"extra\":\"{}\",\"contents\":["
            + "{\"type\":\"Panel\",\"id\":\"p1\",\"x\":40,\"y\":60,\"width\":1760,\"height\":400,"
            + "\"extra\":\"{\\\"focus_shape\\\":\\\"1\\\"}\",\"contents\":["
            + "{\"type\":\"Block\",\"id\":\"b1\",\"x\":0,\"y\":0,\"width\":400,\"height\":300,\"extra\":\"{\\\"params\\\":\\\"film\\\"}\"},"
            + "{\"type\":\"Unknown3D\",\"id\":\"b2\",\"width\":400,\"height\":300}]},"
            + "{\"type\":\"Hologram\",\"id\":\"p2\"}]}";

    @Test
    public void parsesAndBindsAPageDroppingTypesNoOneRegistered() {
        ContainerManager.init(RuntimeEnvironment.getApplication());
        Container page = JSON.parseObject(PAGE, Container.class);
        page.parseContent();
        ContainerManager.bind(page, 3, null, null);

        assertEquals("3", page.id);
        assertEquals(1, page.contents.size());
        Container panel = page.contents.get(0);
        assertTrue(panel.contentObject instanceof Panel);
        assertSame(page, panel.parentContainer);
        assertEquals(0, panel.x);
        assertEquals(0, panel.y);
        assertEquals(1760, panel.rawWidth);

        assertEquals(1, panel.contents.size());
        Container block = panel.contents.get(0);
        assertEquals("film", ((Block) block.contentObject).params);
        assertEquals(1, ((Block) block.contentObject).focus_shape);
        assertEquals(3, block.formId);
        assertEquals(400, block.rawWidth);
    }

    @Test
    public void aBoundPageSerializes() throws Exception {
        ContainerManager.init(RuntimeEnvironment.getApplication());
        Container page = JSON.parseObject(PAGE, Container.class);
        page.parseContent();
        ContainerManager.bind(page, 3, null, new LayoutSpec());

        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(page);
    }
}
