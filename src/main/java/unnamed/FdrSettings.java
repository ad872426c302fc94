package unnamed;

/**
 * FDR settings edited by FdrConfigPanel.
 */
public class FdrSettings
{
    public String deviceName = "";
    public String replicationPeriod = "300";
    public boolean fdrEnabled;
}
