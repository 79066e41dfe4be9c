//Class for pattern analysis

public class pattern {
  Hyperarc h;

  public pattern(Hyperarc h_assoc){
    h = h_assoc;
  }

  public int size(){
    return h.evt_list.size();
  }

  /**
   * Compares position dpt of every vertex's derivation with the first vertex's. evt_list must not
   * be empty, because element 0 is read without a check.
   */
  public boolean all_same_at(int dpt){
    int n = h.evt_list.size();
    int x = ((Vertex) h.evt_list.elementAt(0)).deriv.valueAt(dpt);
    boolean different = false;
    for(int i = 1; i < n && !different; i++){
      if(x != ((Vertex) h.evt_list.elementAt(i)).deriv.valueAt(dpt)){
        different = true;
      }
    }
    return !different;
  }

  /**
   * Orders vertices ascending by comparison. similar matches vertices by position, so sort both
   * patterns before comparing them.
   */
  public void sort(){
    //Simple exchange sort
    int n = h.evt_list.size();
    for(int i = 0; i < n-1; i++){
      for(int j = (i+1); j < n; j++){
        Vertex x, y;
        x = (Vertex) h.evt_list.elementAt(i);
        y = (Vertex) h.evt_list.elementAt(j);
        if(x.comparison(y) > 0){
          h.evt_list.setElementAt(y,i);
          h.evt_list.setElementAt(x,j);
        }
      }
    }
  }

  public void remove_all_at(int dpt){
    int n = h.evt_list.size();
    for(int i = 0; i < n; i++){
      ((Vertex) h.evt_list.elementAt(i)).deriv.remove(dpt);
    }
  }

  /**
   * With one vertex there is nothing shared to strip. Example: derivations 1,2,5 and 1,2,7 and 1,3
   * give m of 2. Position 0 holds 1 in all three and is removed; then 2, 2 and 3 differ, so the
   * loop stops. Bounding by m keeps the shortest derivation from being read past its end.
   */
  public void reduce(){
    if(h.evt_list.size() > 1){
      int m = ((Vertex) h.evt_list.elementAt(0)).deriv.size();
      for(int i = 1; i < h.evt_list.size(); i++){
        derivation d = ((Vertex) h.evt_list.elementAt(i)).deriv;
        if(d.size() < m){
          m = d.size();
        }
      }
      int i = 0;
      boolean same = true;
      // Every leading position that all derivations share is removed, at most the shortest size.
      while(same && (i < m)){
        if(all_same_at(0)){
          remove_all_at(0);
          i++;
        }
        else{
          same = false;
        }
      }
    }
  }

  /**
   * Two patterns are similar only when their sizes are equal and, at each index, the vertices
   * compare equal and have equal derivations.
   */
  public boolean similar(pattern other){
    boolean similar = true;
    if(other.size() == size()){
      int i = 0;
      while(similar && (i < size())){
        Vertex v1 = (Vertex) h.evt_list.elementAt(i);
        Vertex v2 = (Vertex) other.h.evt_list.elementAt(i);
        if(v1.comparison(v2) != 0){
          similar = false;
        }
        else{
          if(! v1.deriv.equal(v2.deriv)){
            similar = false;
          }
        }
        i++;
      }
    }
    else{
      similar = false;
    }
    return similar;
  }

  public void drop(){
    System.out.println("Pattern:");
    h.drop_deriv();
  }
}
