package unnamed;

/**
 * One alarm: a word alarm on %MW word, or a bit alarm on one bit of it.
 */
public class DeviceAddress
{
    public String station = "1";
    /** true: word alarm, false: bit alarm */
    public boolean wordAlarm = true;
    /** Internal word number */
    public int word;
    /** Bit number, 0xFF for none */
    public int bit = 0xFF;
    public int mode;
    /** Compare value */
    public int value;
    /** E-mail address */
    public String emailTo = "";
    /** E-mail subject */
    public String subject = "";
    /** E-mail text */
    public String text = "";

    public DeviceAddress()
    {
    }

    public DeviceAddress(DeviceAddress other)
    {
        station = other.station;
        wordAlarm = other.wordAlarm;
        word = other.word;
        bit = other.bit;
        mode = other.mode;
        value = other.value;
        emailTo = other.emailTo;
        subject = other.subject;
        text = other.text;
    }
}
