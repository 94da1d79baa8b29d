package voice.encoder;

// Stand-in for the unserved sound-wave library's encoder, with a plain scheme of its own: the text's
// UTF-8 bytes become 4-bit symbols (high nibble first), framed as
//   START, data..., [SEPARATOR, data...], CHECKSUM (2 symbols), END
// and each symbol is one tone, picked by VoicePlayer from its frequency table by the symbol's value.
// A symbol equal to the tone just sent goes out as REPEAT ("same as the symbol before"), so two equal
// tones never run together: 3,3,3 is sent as 3, REPEAT, 3.

import java.nio.charset.StandardCharsets;

public class DataEncoder {

    /** Symbol values 0-15 carry data; the next ones frame it. The encoded string holds one char per symbol. */
    public static final int START = 16;
    public static final int END = 17;
    public static final int SEPARATOR = 18;
    public static final int REPEAT = 19;
    /** Number of tones a player needs for this scheme. */
    public static final int SYMBOL_COUNT = 20;

    private static final String DIGITS = "0123456789ABCDEFGHIJ";

    /** Wi-Fi name and password in one string: START, name, SEPARATOR, password, checksum, END. */
    public static String encodeSSIDWiFi(String ssid, String password) {
        byte[] name = bytes(ssid);
        byte[] pwd = bytes(password);
        Builder b = new Builder();
        b.add(START);
        b.addBytes(name);
        b.add(SEPARATOR);
        b.addBytes(pwd);
        b.addByte(checksum(name, pwd));
        b.add(END);
        return b.toString();
    }

    /** Any text: START, text, checksum, END. */
    public static String encodePrilalixString(String text) {
        byte[] data = bytes(text);
        Builder b = new Builder();
        b.add(START);
        b.addBytes(data);
        b.addByte(checksum(data));
        b.add(END);
        return b.toString();
    }

    /** The symbol value (0 .. SYMBOL_COUNT-1) of one char of an encoded string, or -1. */
    public static int symbolOf(char c) {
        return DIGITS.indexOf(c);
    }

    private static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    /** Sum of all data bytes, modulo 256. */
    private static int checksum(byte[]... parts) {
        int sum = 0;
        for (byte[] part : parts) {
            for (byte x : part) {
                sum += x & 0xff;
            }
        }
        return sum & 0xff;
    }

    private static class Builder {
        private final StringBuilder sb = new StringBuilder();
        private int lastSent = -1;

        void add(int symbol) {
            int sent = symbol == lastSent ? REPEAT : symbol;
            sb.append(DIGITS.charAt(sent));
            lastSent = sent;
        }

        void addByte(int value) {
            add((value >> 4) & 0x0f);
            add(value & 0x0f);
        }

        void addBytes(byte[] data) {
            for (byte x : data) {
                addByte(x & 0xff);
            }
        }

        @Override
        public String toString() {
            return sb.toString();
        }
    }
}
