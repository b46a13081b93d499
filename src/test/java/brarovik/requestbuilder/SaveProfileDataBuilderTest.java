package brarovik.requestbuilder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import brarovik.signing2.Address;
import brarovik.signing2.ResultItem;

/** The text the profile-save OTP is computed over: sorted key=value lines, dotted address keys, empty values left out. */
public class SaveProfileDataBuilderTest {

    @Test
    public void buildsSortedLinesWithDottedAddressKeys() {
        Address address = new Address();
        address.setAddress("Main 1");
        address.setZip("10000");
        address.setCity("Town");
        address.setCountry("HR");
        ResultItem item = new ResultItem();
        item.setDeliveryAddress(address);
        item.setEmail("a@b.c");
        item.setMobilePhone("");
        item.setHalAlias("alias");

        SaveProfileDataBuilder builder = new SaveProfileDataBuilder(item);
        String expected = "deliveryAddress.address=Main 1\ndeliveryAddress.city=Town\ndeliveryAddress.country=HR\n"
                + "deliveryAddress.zip=10000\nemail=a@b.c\nhalAlias=alias\n";
        assertEquals(expected, builder.build());
        assertEquals(expected, builder.build());
    }

    @Test(expected = IllegalArgumentException.class)
    public void blankKeyIsRejected() {
        new PropertiesBuilder().put(" ", "value");
    }
}
