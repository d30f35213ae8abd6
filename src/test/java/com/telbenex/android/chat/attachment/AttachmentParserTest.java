package com.telbenex.android.chat.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telbenex.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat cards as the IM service hands them to the parser HomeActivity registers: each card
 * type becomes its attachment, an unknown type is kept, and text that is no card gives none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class AttachmentParserTest {

    private final AttachmentParser parser = new AttachmentParser();

    @Test
    public void cardsBecomeTheirAttachments() {
        assertTrue(parser.parse("{\"type\":\"item\",\"id\":\"i1\"}") instanceof ItemAttachment);
        assertTrue(parser.parse("{\"type\":\"board\",\"id\":\"b1\"}") instanceof BoardAttachment);
        assertTrue(parser.parse("{\"type\":\"subject\",\"id\":\"s1\"}") instanceof SubjectAttachment);
        assertTrue(parser.parse("{\"type\":\"product\",\"id\":\"7\"}") instanceof ProductAttachment);
        assertTrue(parser.parse("{\"type\":\"push\"}") instanceof PushAttachment);
    }

    @Test
    public void cardKeepsItsIdAndType() {
        ItemAttachment item = (ItemAttachment) parser.parse("{\"type\":\"item\",\"id\":\"i1\"}");

        assertEquals("i1", item.getId());
        assertEquals("item", item.getType());
    }

    @Test
    public void unknownTypeIsKeptAndNonCardIsDropped() {
        assertTrue(parser.parse("{\"type\":\"video\"}") instanceof UnsupportedAttachment);
        assertNull(parser.parse("hello"));
        assertNull(parser.parse("{\"id\":\"i1\"}"));
    }
}
