/*
 * Shows a folder-browsing dialog that starts at the external storage root. It lists the child
 * directories of the current path m_dir and lets the user go down by tapping a row, go up with the
 * back key, create a subfolder and confirm. chooseDirectory builds the dialog through
 * createDirectoryChooserDialog, adds the key listener and shows it. Each navigation step changes
 * m_dir and then calls updateDirectory, which refills m_subdirs in place and refreshes the shared
 * adapter. The chosen path reaches the caller only through ChosenDirectoryListener, when the
 * positive button is pressed.
 */
package com.brinovel.fastestvideodownloader.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinovel.fastestvideodownloader.Miscleneous.Storage_Utils;
import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;
import com.brinovel.fastestvideodownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Directory_Chooser_Dialog {
   private TextView m_titleView;
   /**
    * Absolute path of the primary external storage, read once in the constructor. It is the start
    * folder, the fallback for bad paths and the level at which the back key stops going up.
    */
   private String m_sdcardDirectory;
   LayoutInflater inflater;
   ListView list;
   private Context m_context;
    Dialog dialog;
   /**
    * Read only while the dialog is built, so changing it after chooseDirectory does not affect an
    * open dialog.
    */
   private boolean m_isNewFolderEnabled = true;
   /**
    * Current folder shown in the title; the row click, back key and new-folder handlers change it
    * and then call updateDirectory.
    */
   private String m_dir = "";
   /**
    * The same list object is handed to the adapter, so it has to be refilled in place rather than
    * replaced.
    */
   private List<String> m_subdirs = null;
   private ChosenDirectoryListener m_chosenDirectoryListener = null;
   private ArrayAdapter<String> m_listAdapter = null;

      public Directory_Chooser_Dialog(Context context, int Color, ChosenDirectoryListener chosenDirectoryListener) {
            m_context = context;
            m_sdcardDirectory = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
         m_chosenDirectoryListener = chosenDirectoryListener;
            inflater = (LayoutInflater) context
         .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      }

   
   public void setNewFolderEnabled(boolean isNewFolderEnabled) {
            m_isNewFolderEnabled = isNewFolderEnabled;
      }
   
   public boolean getNewFolderEnabled() {
            return m_isNewFolderEnabled;
      }

   public void chooseDirectory() {
            chooseDirectory(m_sdcardDirectory);
      }

   public void chooseDirectory(String dir) {
      if (dir == null) {
                  dir = "";
            }

      // A path that doesn't name an existing directory falls back to the storage root.
      File dirFile = new File(dir);
      if (!dirFile.exists() || !dirFile.isDirectory()) {
                  dir = m_sdcardDirectory;
            }

            m_dir = dir;
            // Mode 1 yields sorted child folder names only; this list becomes the adapter's
            // backing list.
            m_subdirs = getDirectories(dir, 1);

            class DirectoryOnClickListener implements
               DialogInterface.OnClickListener {
               @Override
                     public void onClick(DialogInterface dialog, int item) {
                        ((AlertDialog) dialog).getListView()
                     .getAdapter().getItem(item);


                        updateDirectory();
                     }
               }

            // createDirectoryChooserDialog also assigns the field dialog, and the button handlers
            // read that field at click time.
            dialog = createDirectoryChooserDialog(dir,m_subdirs ,new DirectoryOnClickListener());
            
            // Only ACTION_DOWN is handled, so one press of back moves up exactly one level. At
            // m_sdcardDirectory or the filesystem root the key is not consumed and goes to the
            // dialog's own handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean consumed = false;
                  if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN) {
                     if (!m_dir.equals(m_sdcardDirectory) && new File(m_dir).getParent() != null) {
                              m_dir = new File(m_dir).getParent();
                           updateDirectory();
                           consumed = true;
                        } 
                  }
                  return consumed;
               }
         });

            dialog.show();
      }

   public interface ChosenDirectoryListener {
            public void onChosenDir(String chosenDir);
      }

   /**
    * Creates one level only. It returns mkdir's result for a new path and false when something
    * already exists there, so an existing name ends in the failure toast. A name whose
    * intermediate folder is missing, such as a/b when a is absent, fails too.
    */
   private boolean createSubDir(String newDir) {
            File newDirFile = new File(newDir);
            if (!newDirFile.exists()) {
                  return newDirFile.mkdir();
            }

            return false;
      }

      /**
       * Mode 0 returns full paths of storage roots; any other mode returns the child folder names
       * of dir. Both are sorted with String.compareTo, which is case-sensitive, so Zeta comes
       * before alpha. Any exception ends the scan silently, and the entries gathered so far are
       * still sorted and returned.
       */
      private List<String> getDirectories(String dir,int mode) {
         List<String> dirs = new ArrayList<String>();
      try {
         if (mode==0){
           
     Storage_Utils.getStorageList();
        File[] appsDir = ContextCompat.getExternalFilesDirs(m_context, null);
          
          List<String> storage = new ArrayList<String>();
          for (File file : appsDir) {
            // Walking four parents up from an app files folder such as
            // /storage/emulated/0/Android/data/<package>/files leaves /storage/emulated/0, the
            // root of that volume. An entry for an unmounted volume can be null, which throws here
            // and stops the loop.
            String path = new File(file.getParentFile().getParentFile().getParentFile().getParentFile().getAbsolutePath()).getAbsolutePath();
               
            dirs.add(path);
          }
         
              
         }else{
         File dirFile = new File(dir);
                 if (dirFile.exists() && dirFile.isDirectory()) {
                  // listFiles returns null when the folder can't be read; the loop then throws and
                  // the catch yields an empty list.
                  File[] listFiles = dirFile.listFiles();
                  for (File file : listFiles) {
                     if (file.isDirectory()) {
                            dirs.add(file.getName());
                        }
                     }
               }

         }
      } catch (Exception e) {
       }

            Collections.sort(dirs, new Comparator<String>() {
                  public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                  }
            });
            return dirs;
      }

   /**
    * Builds the whole view and wires every control. It returns the dialog without showing it;
    * chooseDirectory adds the key listener and shows it.
    */
   private Dialog createDirectoryChooserDialog(String title,
               List<String> listItems,
            DialogInterface.OnClickListener onClickListener) {

   View localView = inflater.inflate(R.layout.directory_choose_layout,
    null);
   LinearLayout data = (LinearLayout) localView
   .findViewById(R.id.ActionbarOuLetter);
    data.setBackgroundColor(get_Default_Theme_Color());
           m_titleView = (TextView) localView.findViewById(R.id.Title_DialogListView);
           m_titleView.setText(title);

            final Button newDirButton = (Button) localView.findViewById(R.id.Icon_DialogListView);
            newDirButton.setText("New folder");
           newDirButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
                  final EditText input = new EditText(m_context);
                 // Show new folder name input dialog
                  new AlertDialog.Builder(m_context)
                     .setTitle("New folder name")
            .setView(input)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog,int whichButton) {
                              // The typed name is joined to m_dir with a slash. On success m_dir
                              // moves into the new folder; otherwise a toast reports the failure
                              // and m_dir stays as it was.
                              String newDirName = input.getText().toString();
                              // Create new directory
                              if (createSubDir(m_dir + "/"+ newDirName)) {
                                    // Navigate into the new directory
                                    m_dir += "/" + newDirName;
                                    updateDirectory();
                              } else {
                                    Toast.makeText(m_context, "Failed to create '" + newDirName + "' folder",Toast.LENGTH_SHORT).show();
                              }
                        }
                  }).setNegativeButton("Cancel", null).show();
            }
      });

            // Visibility is decided once here, so setNewFolderEnabled must be called before
            // chooseDirectory.
            if (!m_isNewFolderEnabled) {
                  newDirButton.setVisibility(View.GONE);
            }

            Button positive = (Button) localView.findViewById(R.id.PositiveButton);
           positive.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
                  // The listener receives m_dir as it stands, the folder shown in the title. With
                  // no listener set, this button leaves the dialog open.
                  if (m_chosenDirectoryListener != null) {
                     m_chosenDirectoryListener.onChosenDir(m_dir);
                     dialog.dismiss();
                  }
               }
         });
           Button Negative = (Button) localView.findViewById(R.id.NegativeButton);
           Negative.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
                  dialog.dismiss();
               }
         });
            m_listAdapter = createListAdapter(listItems);
            
      list = (ListView) localView.findViewById(R.id.OptionListView);
  
      list.setAdapter(m_listAdapter );

   dialog = new Dialog(m_context, R.style.Dialog);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.getWindow().setBackgroundDrawableResource(
    android.R.color.transparent);
   dialog.setContentView(localView);
    // Back presses and outside touches can't close the dialog, so the back key only walks up
    // through the key listener. At the top level an unconsumed back press does nothing, and the
    // buttons close it.
    dialog.setCancelable(false);

     list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {

      // A child folder of m_dir is appended to m_dir, whatever its name. Other entries whose text
      // contains a storage label are treated as storage roots. Because "SD card" already matches
      // the numbered variants, those extra checks add nothing.
      if(new File(m_dir, (String) list.getAdapter().getItem(pos)).isDirectory()
        ||!(" "+list.getAdapter().getItem(pos)).contains("Internal SD card")
        &&!(" "+list.getAdapter().getItem(pos)).contains("SD card")
        &&!(" "+list.getAdapter().getItem(pos)).contains("SD card0")
        &&!(" "+list.getAdapter().getItem(pos)).contains("SD card1")
        &&!(" "+list.getAdapter().getItem(pos)).contains("SD card2")
        &&!(" "+list.getAdapter().getItem(pos)).contains("SD card3")
        &&!(" "+list.getAdapter().getItem(pos)).contains("SD card4")){

      m_dir += "/" + list.getAdapter().getItem(pos);

      }else{
      // The clicked position is used as an index into Storage_Utils.getStorageList(), so rows
      // reaching this branch must be in the same order as that list. This local list hides the
      // ListView field here.
      List<Storage_Utils.StorageInfo> list = Storage_Utils.getStorageList();
        m_dir = list.get(pos).path;

      }
       updateDirectory();
    }
 });
     return dialog;
      }

      /**
       * Works only after the dialog is built, because it uses m_subdirs, m_titleView and
       * m_listAdapter, which are set up there. It clears and refills the adapter's own list and
       * then notifies it, so the rows follow m_dir without a new adapter.
       */
      private void updateDirectory() {
            m_subdirs.clear();
            m_subdirs.addAll(getDirectories(m_dir,1));
            m_titleView.setText(m_dir);

            m_listAdapter.notifyDataSetChanged();
      }

      private ArrayAdapter<String> createListAdapter(List<String> items) {
            // ArrayAdapter keeps the given list as its data, which is why updateDirectory can
            // change m_subdirs directly.
            return new ArrayAdapter<String>(m_context, android.R.layout.select_dialog_item, android.R.id.text1, items) {
         @Override
               public View getView(int position, View convertView,ViewGroup parent) {
                  View v = super.getView(position, convertView, parent);
                  if (v instanceof TextView) {
                        // Enable list item (directory) text wrapping
                        TextView tv = (TextView) v;
                            tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            tv.setEllipsize(null);
                        }
                  return v;
               }
         };
      }
      public int get_Default_Theme_Color(){
      return Theme_Utils.get_Color_Theme(m_context);
   }
}
