package unnamed;

/**
 * A field that edits a form cell.
 */
public interface Editable
{
    void syncStyle(FieldStyle style, boolean rendered);

    boolean confirm();

    boolean canLoseFocus();
}
