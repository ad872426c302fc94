package unnamed;

/**
 * Receives the keys pressed in an AlarmTable.
 */
public interface Validator
{
    void handleKey(TableEvent event);
}
