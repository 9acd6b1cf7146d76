/*
 * Stores the many locals that ItemsRepositoryImpl.createFromCloud needs after a suspension, from
 * the CloudItem and its dates to the names, rating, flags and attributes map, so that they outlive
 * each pause. invokeSuspend records the resumed value, flags the label and calls createFromCloud
 * again with this object as the final argument, so that the method continues from the saved
 * fields.
 */
package app.data.repository;

import app.cloud.CloudItem;

import java.util.Date;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "pro.listy.data.repository.ItemsRepositoryImpl",
   f = "ItemsRepositoryImpl.kt",
   l = {139, 161},
   m = "createFromCloud",
   v = 2
)
public final class CreateFromCloudContinuation extends ContinuationImpl {
   public String name;
   public Date createdAt;
   public float rating;
   public boolean isMarked;
   public boolean isDeleted;
   public Date deletedAt;
   public String itemName;
   public long listId;
   public CloudItem cloudItem;
   public String title;
   public Date updatedAt;
   public Date lastModified;
   public String listName;
   public String description;
   public String cloudId;
   public Map attributes;
   public Object result;
   public int label;
   public final ItemsRepositoryImpl repository;

   public CreateFromCloudContinuation(ItemsRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit changes here; the resume point held in the low bits stays as it was.
      this.label |= Integer.MIN_VALUE;
      return this.repository.createFromCloud(0L, null, null, null, 0.0F, null, null, null, null, null, null, null, false, null, false, null, this);
   }
}
