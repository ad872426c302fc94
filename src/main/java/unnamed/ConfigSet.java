/*
 * Groups one each of the IP, option, entry list, auxiliary and Ethernet settings, all created on
 * construction.
 */
package unnamed;

public class ConfigSet
{
    public IpAddress ipSettings = new IpAddress();
    public OptionSettings optionSettings = new OptionSettings();
    public ItemList entries = new ItemList();
    public AuxSettings auxSettings = new AuxSettings();
    public EthernetSettings ethernetSettings = new EthernetSettings();
}
