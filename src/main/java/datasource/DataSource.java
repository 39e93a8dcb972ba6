/*
 * Contract for looking up a Result2 by string, reporting the current Location and replacing the
 * item list.
 */
package datasource;

import entry.Result2;

import java.util.List;

public interface DataSource {
  public Result2 findEntry(String paramString);

  public Location current();
  
  public void setItems(List items);
}
