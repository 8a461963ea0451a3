/*
 * Checks CameraUtils against the camera in NovatekCameraStandIn.novatek. The connection mode
 * decides which base address Contacts uses, command 3013 reaches the camera as a reboot, and the
 * SD card check follows the camera's sdCard flag and fails when nothing answers.
 */
package com.ralnono.camera.novatek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnono.camera.contacts.Contacts;
import com.ralnono.camera.novatek.util.CameraUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.NovatekCameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
    @Before
    public void setUp() throws Exception {
        CameraTests.start();
    }

    @Test
    public void connectionModeSwitchesTheCameraAddresses() {
        String camera = "http://" + System.getProperty("novatek.camera");
        // Contacts.init records an address that mode 1 keeps and mode 0 replaces with the one from
        // the novatek.camera property.
        Contacts.init("192.0.2.7");
        // Phone hotspot: the address found last stays.
        CameraUtils.changContactsVariable(1);
        assertEquals("http://192.0.2.7", Contacts.BASE_HTTP_IP);
        // Camera access point: its own address (here the setting's).
        CameraUtils.changContactsVariable(0);
        assertEquals(camera, Contacts.BASE_HTTP_IP);
        // The mode switch rebuilds the derived URLs as well, not only BASE_HTTP_IP.
        assertEquals(camera + "/?custom=1&cmd=4003&str=", Contacts.URL_DELETE_ONE_FILE);
    }

    @Test
    public void rebootAfterFirmwareUploadReachesTheCamera() throws Exception {
        String reply = CameraUtils.sendCmdSync(3013, "");
        assertTrue(reply, reply.contains("<Status>0</Status>"));
        assertEquals(1, NovatekCameraStandIn.novatek.reboots);
    }

    @Test
    public void sdCheckFollowsTheCameraAndFailsWithoutIt() {
        assertTrue(CameraUtils.checkSDCard());
        NovatekCameraStandIn.novatek.sdCard = false;
        assertFalse(CameraUtils.checkSDCard());
        // A failed check also clears the hasSDCard field.
        assertFalse(CameraUtils.hasSDCard);

        NovatekCameraStandIn.novatek.sdCard = true;
        // The card is put back so that only the address where nothing answers makes the next check
        // fail; the file list then comes back null.
        Contacts.init("127.0.0.1:1");
        assertFalse(CameraUtils.checkSDCard());
        assertNull(CameraUtils.getFileList());
    }
}
