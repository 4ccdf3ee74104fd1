/*
 * Plain holder for the filter panel's settings: combo box indices, text and picker values, plus a
 * display name and save time. Equality and hashing cover only the filter settings. Two presets
 * with different names or save times but the same choices are therefore equal, and they collide as
 * HashSet elements or HashMap keys.
 */
package mellanor;

import java.util.Objects;

/**
 * Class for storing the states of the search settings.
 */
public class FilterPreset {
  
  /**
   * The display name and the save time are left out of equals and hashCode, so renaming or
   * resaving a preset does not change which presets it equals.
   */
  public String displayName;
  public long savedAtMillis;
  
  public int dayComboBoxIdx;
  public int allDayComboBoxIdx;
  public int singlesRepeatsComboBoxIdx;
  public int freeBusyComboBoxIdx;
  public int publicPrivateCBIdx;
  public int otherFiltersComboBoxIdx;
  /**
   * Stored as the selected value, not as an index. This and the other String fields may be null,
   * and equals compares them null-safely.
   */
  public String colorCBValue;
  public int textFilterComboBoxIdx;
  public int textFilterMethodComboBoxIdx;
  public String textFilterStringValue;
  public int dateFilterComboBoxIdx;
  public int dateBetweenFilterCBIdx;
  /**
   * Both pickers start at -1 rather than 0 until assigned, so a fresh preset differs from one
   * holding the epoch instant 0.
   */
  public long startPickerMillis = -1;
  public long endPickerMillis = -1;
  public int timeFilterCBIdx;
  public int timeBetweenFilterCBIdx;
  public String startTimePickerValue;
  public String endTimePickerValue;
  public int durationFilterCBIdx;
  public String durationPickerCBValue;
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    // instanceof also rejects null. It admits subclasses, which are then compared by these fields
    // alone.
    if (!(obj instanceof FilterPreset)) 
      return false;
    FilterPreset o = (FilterPreset)obj;

    // Twenty of the twenty-two fields are compared, and any single difference makes the presets
    // unequal. String fields go through Objects.equals, so two nulls count as equal.
    if ((this.dayComboBoxIdx != o.dayComboBoxIdx) ||
        (this.allDayComboBoxIdx != o.allDayComboBoxIdx) ||
	(this.singlesRepeatsComboBoxIdx != o.singlesRepeatsComboBoxIdx) ||
	(this.freeBusyComboBoxIdx != o.freeBusyComboBoxIdx) ||
	(this.publicPrivateCBIdx != o.publicPrivateCBIdx) ||
	(this.otherFiltersComboBoxIdx != o.otherFiltersComboBoxIdx) ||
	(!Objects.equals(this.colorCBValue, o.colorCBValue)) ||
	(this.textFilterComboBoxIdx != o.textFilterComboBoxIdx) ||
	(this.textFilterMethodComboBoxIdx != o.textFilterMethodComboBoxIdx) ||
	(!Objects.equals(this.textFilterStringValue, o.textFilterStringValue)) ||
	(this.dateFilterComboBoxIdx != o.dateFilterComboBoxIdx) ||
	(this.dateBetweenFilterCBIdx != o.dateBetweenFilterCBIdx) ||
	(this.startPickerMillis != o.startPickerMillis) ||
	(this.endPickerMillis != o.endPickerMillis) ||
        (this.timeFilterCBIdx != o.timeFilterCBIdx) ||
	(this.timeBetweenFilterCBIdx != o.timeBetweenFilterCBIdx) ||
	(!Objects.equals(this.startTimePickerValue, o.startTimePickerValue)) ||
	(!Objects.equals(this.endTimePickerValue, o.endTimePickerValue)) ||
        (this.durationFilterCBIdx != o.durationFilterCBIdx) ||
	(!Objects.equals(this.durationPickerCBValue, o.durationPickerCBValue))) {
      return false;
    }
    
    return true;
  }
  
  @Override
  public int hashCode() {
    // Hashes exactly the twenty fields that equals compares, so equal presets always get equal
    // hashes. A field added to one method must be added to the other. Objects.hash boxes every
    // value into a new array on each call.
    return Objects.hash(this.dayComboBoxIdx, this.allDayComboBoxIdx, this.singlesRepeatsComboBoxIdx, this.freeBusyComboBoxIdx, this.publicPrivateCBIdx, this.otherFiltersComboBoxIdx, this.colorCBValue, this.textFilterComboBoxIdx, this.textFilterMethodComboBoxIdx, this.textFilterStringValue, this.dateFilterComboBoxIdx, this.dateBetweenFilterCBIdx, this.startPickerMillis, this.endPickerMillis, this.timeFilterCBIdx, this.timeBetweenFilterCBIdx, this.startTimePickerValue, this.endTimePickerValue, this.durationFilterCBIdx, this.durationPickerCBValue);
  }  
}
