/*
 * Pairs an int id with an updated-on value that is held as plain text and never parsed.
 */
package ae.soldavik.quraan.model;

public class VersionList {
    
    int Id;
    
 
 public int getId ()
    {
        return Id;
    }

    public void setId (int Id)
    {
        this.Id = Id;
    }


  public String getUpdatedOn ()
    {
        return UpdatedOn;
    }

    public void setUpdatedOn (String UpdatedOn)
    {
        this.UpdatedOn = UpdatedOn;
    }
    
    String UpdatedOn;
}
