/*
 * Parses a sample user JSON into UserResp with Gson and reads the nested user, detail, message and
 * point objects back through their getters. It then sends the result through Java serialization
 * and checks that the copy still holds the nested values.
 */
package com.galvivo.views;

import static org.junit.Assert.assertEquals;

import com.galvivo.user.net.UserResp;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserRespTest {

    @Test
    public void userJsonParsesIntoGetters() throws Exception {
        String json = "{\"user\":{\"id\":7,\"username\":\"amy\",\"nickname\":\"Amy\",\"token\":\"t1\",\"points\":\"12\"},"
                + "\"userDetail\":{\"avatar\":\"http://a/p.png\",\"inviteCode\":\"X9\"},\"userMsg\":{\"replyCount\":3},"
                + "\"userVip\":{\"userid\":7,\"isActived\":true},\"pointResult\":{\"level\":2,\"userId\":7,\"point\":1.5}}";
        // The JSON gives "points" as a string and "point" as a decimal; the test shows Gson maps
        // the nested objects by field name.
        UserResp resp = new Gson().fromJson(json, UserResp.class);
        assertEquals(7, resp.getUser().getId());
        assertEquals("amy", resp.getUser().getUsername());
        assertEquals("Amy", resp.getUser().getNickname());
        assertEquals("t1", resp.getUser().getToken());
        assertEquals("http://a/p.png", resp.getUserDetail().getAvatar());
        assertEquals("X9", resp.getUserDetail().getInviteCode());
        assertEquals(3, resp.getUserMsg().getReplyCount());
        assertEquals(2, resp.getPointResult().getLevel());
        assertEquals(1.5, resp.getPointResult().getPoint(), 0);

        // Writing and reading back through object streams needs UserResp and its nested types to
        // be Serializable; otherwise writeObject throws and the test fails.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(resp);
        UserResp copy = (UserResp) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("amy", copy.getUser().getUsername());
        assertEquals("X9", copy.getUserDetail().getInviteCode());
    }
}
