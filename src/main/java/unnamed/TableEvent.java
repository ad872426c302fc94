package unnamed;

/**
 * A key pressed in an AlarmTable.
 */
public class TableEvent
{
    private int keyCode;

    public TableEvent(int keyCode)
    {
        this.keyCode = keyCode;
    }

    public int getKeyCode()
    {
        return keyCode;
    }
}
